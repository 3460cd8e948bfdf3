/*
 * Builds the app's common dialogs: confirm and cancel alerts, loading and progress dialogs, and a
 * date picker set to today. The two alert methods go through a lazily created single instance and
 * rebuild its shared builder on each call, while the rest are static. The loading and progress
 * helpers return dialogs without showing them, so the caller must call show.
 */
package com.ixdano.jyfz.utils;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.weiget.LoadingDialog;

import java.util.Calendar;

public class DialogUtil {
	private AlertDialog.Builder builder;
	private Context context;
	private static DialogUtil dialogUtil;

	/**
	 * 防止多次创建对象
	 * @return
	 */
	public static DialogUtil getInstance(){
		// Lazy creation with no locking; this is meant to be called from the UI thread.
		if (dialogUtil == null) {
			dialogUtil = new DialogUtil();
		}
		return dialogUtil;
	}
	private DialogUtil(){};

	 public void ShowDeleteDialog(Context context,
				String title, String msg,
				final DialogInterface.OnClickListener clicklistener) {

			// A fresh builder replaces the previous one on every call, so no title or button
			// carries over from an earlier dialog.
			builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(msg);

			builder.setNegativeButton(context.getString(R.string.dialog_cancel),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}

					});

			builder.setPositiveButton(context.getString(R.string.dialog_confirm),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {
							// Only the confirm button reaches the caller's listener, which gets
							// the dialog and button id and decides whether to dismiss.
							clicklistener.onClick(dialog, id);
						}

					});
			builder.show();

		}


	/**
	 * Returns the dialog with its text set but not shown.
	 */
	public static LoadingDialog loadingDialog(Context context,String text){
		LoadingDialog loadingDialog = new LoadingDialog(context);
		loadingDialog.setText(text);
		return loadingDialog;
	}

	public static LoadingDialog loadingDialog(Context context){
		LoadingDialog loadingDialog = new LoadingDialog(context);
		return loadingDialog;
	}


	/**
	 *  上传操作界面
	 * @param con
	 * @param title
	 * @param msg
	 * @return
     */
	public static ProgressDialog showProgressDialog(Context con,String title,String msg){

		ProgressDialog pdialog=new ProgressDialog(con);
		// A horizontal bar with a maximum of 100, so callers pass progress as a percentage, for
		// example 45 for 45 percent.
		pdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Back can cancel the dialog, but a touch outside cannot.
		pdialog.setCancelable(true);
		pdialog.setCanceledOnTouchOutside(false);
		pdialog.setTitle(title);
		pdialog.setMax(100);
		// The listener does nothing itself; pressing the button just closes the dialog as alert
		// buttons do by default.
		pdialog.setButton(DialogInterface.BUTTON_NEGATIVE,"取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {

			}
		});

		pdialog.setMessage(msg);
		return pdialog;
	}
	public interface OnClickDialogListener {
		 void onClick();
		 void onCancel();
	}
	public void ShowDeleteDialogCancel(Context context,
				String title,String msg,final OnClickDialogListener onClickDialogListener) {
			builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(msg);
			builder.setNegativeButton(context.getString(R.string.dialog_cancel),new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// The caller's callback runs before the dialog is dismissed, on both cancel
					// and confirm.
					onClickDialogListener.onCancel();
					dialog.dismiss();
				}
			});
			builder.setPositiveButton(context.getString(R.string.dialog_confirm),new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					onClickDialogListener.onClick();
					dialog.dismiss();
				}
			});
			builder.show();
		}


	/**
	 * 日期选择弹框
	 */
	public static void showDataPickDialog(Context context,DatePickerDialog.OnDateSetListener onDateSetListener) {
		 // Fills the picker with today's year, month and day, with the 0-based month passed
		 // straight through, so January arrives as 0.
		 int year = Calendar.getInstance().get(Calendar.YEAR);
		// DatePickerDialog 的月份从0开始
		int month = Calendar.getInstance().get(Calendar.MONTH);
		 int day = Calendar.getInstance().get(Calendar.DATE);
		new DatePickerDialog(context, onDateSetListener, year, month, day).show();
	}
}
