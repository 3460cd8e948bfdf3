/*
 * Corner label view that fills a right triangle across its top-left corner and draws its label
 * string rotated along the diagonal, with sizes taken from the measured width. Colors come from
 * XML attributes or from setters, and each setter triggers a redraw.
 */
package com.ixdano.jyfz.weiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixdano.jyfz.R;

@SuppressLint("AppCompatCustomView")
public class LabelTextView extends TextView {

	private Paint backgroundPaint, textPaint;
	private Path path;
	private String text = "标签";
	private int label_color = 0xffff0000;
	private int label_text_color = 0xffffffff;
	private int label_radius = 5;
	private int width;

	public int getLabel_color() {
		return label_color;
	}

	public void setLabel_color(int label_color) {
		this.label_color = label_color;
		invalidate();
	}

	public int getLabel_text_color() {
		return label_text_color;
	}

	public void setLabel_text_color(int label_text_color) {
		this.label_text_color = label_text_color;
		invalidate();
	}

	public LabelTextView(Context context) {
		super(context);
	}

	/**
	 * When the view is inflated from XML, any attribute left out is read as 0 and replaces the
	 * field defaults above, so a missing label_color gives a fully transparent triangle.
	 */
	public LabelTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LabelTextView);
		this.label_color = ta.getColor(R.styleable.LabelTextView_label_color, 0);
		this.label_text_color = ta.getColor(R.styleable.LabelTextView_label_text_color, 0);
		this.label_radius = ta.getDimensionPixelSize(R.styleable.LabelTextView_label_radius, 0);
		new GradientDrawable().setCornerRadius(label_radius);
		ta.recycle();
		invalidate();
	}


	/**
	 * This is an overload taking String. Calls with a String argument resolve here and change only
	 * the painted label, not the TextView's own text.
	 */
	public void setText(String text2) {
		text = text2;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		width = getMeasuredWidth();
		backgroundPaint = new Paint();
		backgroundPaint.setColor(label_color);
		backgroundPaint.setStyle(Paint.Style.FILL);
		// The triangle has vertices (0,0), (width,0) and (0,width); for width 100 it covers the
		// top-left half of a 100×100 square.
		path = new Path();
		path.lineTo(width, 0);
		path.lineTo(0, width);
		path.close();
		canvas.drawPath(path, backgroundPaint);
		canvas.rotate(-45, 0, 0);

		textPaint = new Paint();
		textPaint.setColor(label_text_color);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize((int)(width * 0.3));
		// After the -45° rotation, the point (0, width/2) lands on the diagonal. For width 100 the
		// text is centered near (35, 35) at size 30, inside the hypotenuse x+y=100.
		canvas.drawText(text,0, width / 2, textPaint);

		// The superclass draws while the canvas is still rotated.
		super.onDraw(canvas);
	}

}
