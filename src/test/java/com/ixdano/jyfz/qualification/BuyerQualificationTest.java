/*
 * Exercises the buyer qualification screens end to end under Robolectric, each test logging in to
 * an account whose server record sets up one case. Tests call loadRoles and loadAreas before
 * building any screen that reads the cached roles or the area tree. Screens load over the network,
 * so each check that follows a load waits with await. The tests fill fields, pick pictures and
 * confirm picker dialogs through the QualTest helpers, then check the toast or the intent of the
 * next started screen. Two-step flows build step 2 from the intent step 1 started.
 */
package com.ixdano.jyfz.qualification;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.person.BuyerGuideActivity;
import com.ixdano.jyfz.activity.person.BuyersIdentityInfoActivity;
import com.ixdano.jyfz.activity.person.BuyersInfoActivity;
import com.ixdano.jyfz.activity.person.BuyersReviewRecordActivity;
import com.ixdano.jyfz.activity.person.CertificationActivity;
import com.ixdano.jyfz.activity.person.DisplayBuyerInfoActivity;
import com.ixdano.jyfz.activity.person.IdentityInfoActivity;
import com.ixdano.jyfz.activity.person.MyQualificationActivity;
import com.ixdano.jyfz.adapter.IdentityInfoAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Buyer qualification (H1-H5, H12, H13) against the stand-in's qualification records. */
public class BuyerQualificationTest extends QualTest {

    /** A rejected applicant fixes the licence picture, then adds the required credential in step 2. */
    @Test
    public void applyToBecomeABuyerInTwoSteps() {
        // This account's earlier application was rejected, so step 1 opens with the failure
        // status, its reason and a contact line.
        logIn("sunqi", "sunqi777");
        loadRoles();
        loadAreas();
        // setup runs create through resume; the store name appears only after the record arrives,
        // hence the await before the other checks.
        CertificationActivity step1 = Robolectric.buildActivity(CertificationActivity.class, new Intent().putExtra("data", "0")).setup().get();
        await(() -> shows(step1, "孙七大药房"));
        assertTrue(shows(step1, "审核失败"));
        assertTrue(shows(step1, "营业执照已过期，请重新上传"));
        assertTrue(shows(step1, "客服小美 400-000-0000"));

        // Tapping the licence picture opens the album picker; pick answers that request, and
        // awaitUpload waits until the private business_licence_pic field holds an address
        // containing "/files/", so Next sees an uploaded picture.
        click(step1, R.id.iv_ic_business_pic);
        pick(step1, "licence-new");
        awaitUpload(step1, "business_licence_pic");
        click(step1, R.id.ll_province);
        // choose sets the three area wheels to row 0 each and presses 确定; with the area tree
        // loaded this gives the first province, city and district, as the next assertion checks.
        choose(0, 0, 0);
        assertEquals("北京市 北京市 东城区", text(step1, R.id.tv_province));
        click(step1, R.id.tv_next);
        // Step 1 starts step 2 only after its request returns, so the test waits on nextPeek,
        // which leaves the intent queued for nextStarted to take.
        await(() -> nextPeek(step1) != null);
        Intent next = nextStarted(step1);
        assertEquals(IdentityInfoActivity.class.getName(), next.getComponent().getClassName());

        IdentityInfoActivity step2 = Robolectric.buildActivity(IdentityInfoActivity.class, next).setup().get();
        RecyclerView list = step2.findViewById(R.id.recyclerView);
        await(() -> shows(step2, "药品经营许可证"));
        View row = row(list, 0);
        // Submitting with nothing filled shows the picture check comes first; the number and then
        // the expiry follow in the next submits.
        click(step2, R.id.tv_submit);
        assertEquals(step2.getString(R.string.please_upload_document_pic), toast());

        // cl_add in the row opens the picker for that credential, and the upload is done once the
        // adapter's item 0 image path contains "/files/".
        clickIn(row, R.id.cl_add);
        pick(step2, "drug-licence");
        IdentityInfoAdapter adapter = (IdentityInfoAdapter) list.getAdapter();
        await(() -> adapter.getItem(0).getCredentials_image().contains("/files/"));
        click(step2, R.id.tv_submit);
        assertEquals(step2.getString(R.string.please_fill_document_sn), toast());

        typeIn(row(list, 0), R.id.et_document_sn, "京AA0100042");
        click(step2, R.id.tv_submit);
        assertEquals(step2.getString(R.string.please_fill_document_info), toast());
        // tv_time opens a date dialog; choose with no rows confirms its default value.
        clickIn(row(list, 0), R.id.tv_time);
        choose();
        click(step2, R.id.tv_submit);
        await(step2::isFinishing);
        assertEquals("资料已提交，请等待审核", toast());
        // Submitting step 2 also finished step 1.
        assertTrue("the profile broadcast closes step 1", step1.isFinishing());

        // A fresh step 1 shows the pending status and the area picked earlier, so the submission
        // was stored.
        CertificationActivity again = Robolectric.buildActivity(CertificationActivity.class, new Intent().putExtra("data", "0")).setup().get();
        await(() -> shows(again, "待审核"));
        assertTrue(shows(again, "北京市 北京市 东城区"));
    }

    /** Step 1 stops at the first empty field; a role never chosen is refused by the server. */
    @Test
    public void stepOneRefusesMissingFields() {
        // This account has nothing submitted yet.
        logIn("lisi", "abcdef");
        loadRoles();
        loadAreas();
        CertificationActivity step1 = Robolectric.buildActivity(CertificationActivity.class, new Intent().putExtra("data", "0")).setup().get();
        await(() -> shows(step1, "待提交"));
        // With only the company name filled, the first refusal is the contact name, so fields are
        // checked in order.
        type(step1, R.id.et_company_name, "李四药店");
        click(step1, R.id.tv_next);
        assertEquals(step1.getString(R.string.please_input_contact_name), toast());

        type(step1, R.id.et_contact_name, "李四");
        type(step1, R.id.et_contact_phone, "13800000002");
        type(step1, R.id.et_detail_address, "东城路 2 号");
        type(step1, R.id.et_business_licence_sn, "91110101MA0000002X");
        click(step1, R.id.ll_province);
        choose(0, 0, 0);
        // Every text field and the area are now set, so the refusal moves on to the missing
        // licence picture.
        click(step1, R.id.tv_next);
        assertEquals(step1.getString(R.string.please_upload_doing_img), toast());

        click(step1, R.id.iv_ic_business_pic);
        pick(step1, "licence-lisi");
        // No company type was chosen: the screen sends role 0, which the server refuses.
        click(step1, R.id.tv_next);
        // Once no dialog is showing, the request has come back, and no next screen may have been
        // started.
        await(() -> !dialogShown());
        assertNull(nextStarted(step1));
    }

    /** The re-review status of a buyer whose last resubmission was rejected, and its two buttons. */
    @Test
    public void buyerGuideShowsTheReReviewStatus() {
        // This account's last resubmission was rejected.
        logIn("zhangsan", "123456");
        BuyerGuideActivity guide = Robolectric.buildActivity(BuyerGuideActivity.class).setup().get();
        await(() -> shows(guide, "审核资料审核失败！"));
        assertTrue(shows(guide, "采购商重审状态： 审核失败"));
        assertTrue(shows(guide, "更新资料时间：2024-07-02 10:00:00"));
        // nextStarted takes each intent off the queue, so the second check sees only the screen
        // opened by tv_btn2.
        click(guide, R.id.tv_btn1);
        assertEquals(BuyersInfoActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        click(guide, R.id.tv_btn2);
        assertEquals(DisplayBuyerInfoActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
    }

    /** An approved buyer resubmits with a new address; the guide then refuses another resubmission. */
    @Test
    public void resubmitBuyerQualifications() {
        // An approved buyer; resubmission opens on the approved data.
        logIn("wangwu", "wangwu88");
        loadRoles();
        loadAreas();
        BuyersInfoActivity step1 = Robolectric.buildActivity(BuyersInfoActivity.class).setup().get();
        await(() -> shows(step1, "王五药店"));
        type(step1, R.id.et_contact_name, "王五五");
        click(step1, R.id.ll_province);
        // Row 2 of the third wheel is the third district of the first city.
        choose(0, 0, 2);
        assertEquals("北京市 北京市 朝阳区", text(step1, R.id.tv_province));
        click(step1, R.id.tv_next);
        // Unlike the first application, this step starts step 2 at once, so no wait is needed.
        Intent next = nextStarted(step1);
        assertEquals(BuyersIdentityInfoActivity.class.getName(), next.getComponent().getClassName());

        BuyersIdentityInfoActivity step2 = Robolectric.buildActivity(BuyersIdentityInfoActivity.class, next).setup().get();
        await(() -> shows(step2, "京AA0100003"));
        assertEquals("提交重审", text(step2, R.id.tv_submit));
        click(step2, R.id.tv_submit);
        await(step2::isFinishing);
        assertEquals("提交成功！", toast());

        // After the resubmission the guide shows pending review and refuses tv_btn1 with a toast
        // instead of opening a screen.
        BuyerGuideActivity guide = Robolectric.buildActivity(BuyerGuideActivity.class).setup().get();
        await(() -> shows(guide, "采购商重审状态： 待审核"));
        click(guide, R.id.tv_btn1);
        assertEquals("资料正在审核中", toast());
        assertNull(nextStarted(guide));

        // The record list shows the new contact name, so it reads the resubmitted data.
        BuyersReviewRecordActivity records = Robolectric.buildActivity(BuyersReviewRecordActivity.class).setup().get();
        await(() -> shows(records, "联 系 人 ：王五五"));
        assertTrue(shows(records, "待审核"));
    }

    /** The data shown is the latest resubmission, or the approved qualification when none was made. */
    @Test
    public void viewBuyerQualificationData() {
        logIn("zhangsan", "123456");
        DisplayBuyerInfoActivity resubmitted = Robolectric.buildActivity(DisplayBuyerInfoActivity.class).setup().get();
        await(() -> shows(resubmitted, "张三大药房（新址）"));
        assertTrue(shows(resubmitted, "广东省 广州市 天河区 天河路 99 号"));
        // row lays the list out so the credential row is bound before its name is searched.
        row(resubmitted.findViewById(R.id.recyclerView), 0);
        assertTrue(shows(resubmitted, "药品经营许可证"));

        // Logging in again switches to an approved account with no resubmission within the same
        // test.
        logIn("zhaoliu", "zhaoliu66");
        DisplayBuyerInfoActivity approved = Robolectric.buildActivity(DisplayBuyerInfoActivity.class).setup().get();
        await(() -> shows(approved, "赵六诊所"));
        assertTrue(shows(approved, "诊所"));
        assertTrue(shows(approved, "110101198806060066"));
        row(approved.findViewById(R.id.recyclerView), 0);
        assertTrue(shows(approved, "医疗机构执业许可证"));
    }

    /** The re-review records with status and the administrator's reply. */
    @Test
    public void viewBuyerReReviewRecords() {
        logIn("zhangsan", "123456");
        BuyersReviewRecordActivity records = Robolectric.buildActivity(BuyersReviewRecordActivity.class).setup().get();
        await(() -> shows(records, "张三大药房（新址）"));
        assertTrue(shows(records, "审核失败"));
        assertTrue(shows(records, "审核回复：许可证照片不清晰"));
        assertTrue(shows(records, "申请时间：2024-07-01 09:00:00"));
    }

    /** H12 (nothing opens the screen): opened directly, it lists the approved buyer's credentials. */
    @Test
    public void myQualificationListsTheApprovedCredentials() {
        logIn("zhaoliu", "zhaoliu66");
        MyQualificationActivity mine = Robolectric.buildActivity(MyQualificationActivity.class).setup().get();
        // The title counts the uploaded credentials; row then lays out the first one so its number
        // and expiry are on screen.
        await(() -> shows(mine, "我的资质（已上传1份）"));
        row(mine.findViewById(R.id.recyclerView), 0);
        assertTrue(shows(mine, "证件名称：医疗机构执业许可证"));
        assertTrue(shows(mine, "证件号：PDY00041"));
        assertTrue(shows(mine, "有效期限：2030-12-31"));
    }

    /** "view sample" shows the sample picture named after the credential's type. */
    @Test
    public void sampleOfACredentialShowsItsPicture() {
        logIn("zhouba", "zhouba88");
        loadRoles();
        // Step 2 is opened directly with cached buyer role 1 as its "bean" extra, which is the
        // extra it otherwise gets from step 1.
        Intent intent = new Intent().putExtra("bean", role(true, 1));
        IdentityInfoActivity step2 = Robolectric.buildActivity(IdentityInfoActivity.class, intent).setup().get();
        await(() -> shows(step2, "药品经营许可证"));
        View row = row(step2.findViewById(R.id.recyclerView), 0);
        assertTrue(shows(row, "查看示例"));
        // tv_display in the row opens the sample in a dialog.
        clickIn(row, R.id.tv_display);
        assertTrue(dialogShown());
    }
}
