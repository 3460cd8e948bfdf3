/*
 * Exercises the supplier qualification screens the same way as the buyer tests, through the
 * QualTest helpers and accounts whose server records set up each case. Step 1 of the application
 * needs more choices and three uploaded pictures before it starts step 2; step 2 takes its
 * credential types from the role passed as the "bean" extra. The tests check the order in which
 * empty fields are refused, the pending state after a resubmission, the approved data shown when
 * nothing was resubmitted, and two step-2 behaviours: submitting before the credential types have
 * loaded, and a deleted type coming back into the add dialog.
 */
package com.ixdano.jyfz.qualification;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.person.DisplaySellerInfoActivity;
import com.ixdano.jyfz.activity.person.SellerGuideActivity;
import com.ixdano.jyfz.activity.person.SellerReviewActivity;
import com.ixdano.jyfz.activity.person.SellerReviewRecordActivity;
import com.ixdano.jyfz.activity.person.SupplierActivity;
import com.ixdano.jyfz.activity.person.SupplierIdentityInfoActivity;
import com.ixdano.jyfz.activity.person.SupplierInfoActivity;
import com.ixdano.jyfz.activity.person.SupplierReviewActivity;
import com.ixdano.jyfz.adapter.SupplierIdentityInfoAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Supplier (seller) qualification (H6-H11) against the stand-in's qualification records. */
public class SellerQualificationTest extends QualTest {

    /** A buyer applies to become a supplier: every step-1 field, three pictures, then the credential. */
    @Test
    public void applyToBecomeASupplierInTwoSteps() {
        // A buyer account with no supplier application yet.
        logIn("zhouba", "zhouba88");
        loadRoles();
        loadAreas();
        SupplierActivity step1 = Robolectric.buildActivity(SupplierActivity.class, new Intent().putExtra("data", "0")).setup().get();
        await(() -> shows(step1, "待提交"));
        // Row 0 of the company class wheel is the class shown after confirming.
        click(step1, R.id.tv_company_class);
        choose(0);
        assertEquals("药品批发", text(step1, R.id.tv_company_class));
        type(step1, R.id.et_company_name, "周八医药有限公司");
        // The company type is still unchosen, so Next refuses it before any later field.
        click(step1, R.id.tv_next);
        assertEquals("请选择公司类型", toast());
        // The reopened screen at the end checks these two choices.
        click(step1, R.id.tv_types_class);
        choose(1);
        click(step1, R.id.tv_position_class);
        choose(0);
        click(step1, R.id.tv_next);
        // The next refusal is the seller login name, the first empty text field.
        assertEquals("请输入卖家登录名", toast());

        type(step1, R.id.et_seller_login_name, "zhouba_shop");
        type(step1, R.id.et_contact_name, "周八");
        type(step1, R.id.et_contact_phone, "13800000043");
        click(step1, R.id.ll_province);
        choose(0, 0, 2);
        type(step1, R.id.et_detail_address, "朝阳北路 8 号");
        type(step1, R.id.et_ic_card_name, "周八");
        type(step1, R.id.et_ic_card_sn, "440101198808080088");
        type(step1, R.id.et_business_licence_sn, "91440100MA0000843X");
        type(step1, R.id.et_bank_name, "建设银行");
        type(step1, R.id.et_bank_num, "6227000000000043");
        type(step1, R.id.et_bank_username, "周八医药有限公司");
        type(step1, R.id.et_bank_branch, "西城支行");
        // With every text field set, the first picture checked is the ID card front.
        click(step1, R.id.tv_next);
        assertEquals(step1.getString(R.string.please_upload_ic_card_front), toast());
        // Each picture is awaited through its own private field before the next tap, so Next sees
        // all three uploaded.
        click(step1, R.id.iv_ic_card_1);
        pick(step1, "id-front");
        awaitUpload(step1, "ic_card_front");
        click(step1, R.id.iv_ic_card_2);
        pick(step1, "id-back");
        awaitUpload(step1, "id_card_pic_back");
        click(step1, R.id.iv_ic_business_pic);
        pick(step1, "seller-licence");
        awaitUpload(step1, "business_licence_pic");
        click(step1, R.id.tv_next);
        // As in the buyer flow, step 2 starts only after the request returns.
        await(() -> nextPeek(step1) != null);
        Intent next = nextStarted(step1);
        assertEquals(SupplierIdentityInfoActivity.class.getName(), next.getComponent().getClassName());

        SupplierIdentityInfoActivity step2 = Robolectric.buildActivity(SupplierIdentityInfoActivity.class, next).setup().get();
        RecyclerView list = step2.findViewById(R.id.recyclerView);
        // The type list for this role arrives asynchronously; the first row is the wholesale
        // licence.
        await(() -> shows(step2, "药品经营许可证（批发）"));
        clickIn(row(list, 0), R.id.cl_add);
        pick(step2, "wholesale");
        SupplierIdentityInfoAdapter adapter = (SupplierIdentityInfoAdapter) list.getAdapter();
        await(() -> adapter.getItem(0).getCredentials_image().contains("/files/"));
        typeIn(row(list, 0), R.id.et_document_sn, "粤AA0200843");
        clickIn(row(list, 0), R.id.tv_time);
        // choose with no rows confirms the date dialog's default value.
        choose();
        click(step2, R.id.tv_submit);
        await(step2::isFinishing);
        assertEquals("资料已提交，请等待审核", toast());
        // Submitting step 2 also finished step 1.
        assertTrue(step1.isFinishing());

        SupplierActivity again = Robolectric.buildActivity(SupplierActivity.class, new Intent().putExtra("data", "0")).setup().get();
        await(() -> shows(again, "待审核"));
        assertTrue(shows(again, "公司"));
        assertTrue(shows(again, "法人"));
        assertTrue(shows(again, "北京市 北京市 朝阳区"));
    }

    /** The supplier's re-review status (nothing resubmitted yet) and its two buttons. */
    @Test
    public void sellerGuideShowsTheReReviewStatus() {
        // An approved supplier with nothing resubmitted: the status line reads approved while the
        // heading says nothing was submitted.
        logIn("wujiu", "wujiu999");
        SellerGuideActivity guide = Robolectric.buildActivity(SellerGuideActivity.class).setup().get();
        await(() -> shows(guide, "审核资料待提交！"));
        assertTrue(shows(guide, "供应商重审状态： 通过"));
        assertTrue(shows(guide, "更新资料时间：2024-05-06 16:20:00"));
        // tv_btn1 opens the resubmission screen and tv_btn2 the data screen; nextStarted removes
        // each intent so the checks don't mix.
        click(guide, R.id.tv_btn1);
        assertEquals(SupplierReviewActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        click(guide, R.id.tv_btn2);
        assertEquals(DisplaySellerInfoActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
    }

    /** A supplier resubmits with a new contact; a second resubmission is refused while under review. */
    @Test
    public void resubmitSupplierQualifications() {
        // An approved supplier; the step loads the approved data before it is edited.
        logIn("wangwu", "wangwu88");
        loadRoles();
        loadAreas();
        SupplierReviewActivity step1 = Robolectric.buildActivity(SupplierReviewActivity.class).setup().get();
        await(() -> shows(step1, "王五医药批发有限公司"));
        type(step1, R.id.et_contact_name, "王五六");
        // The new bank number is checked on the data screen at the end, showing that it reads the
        // resubmission.
        type(step1, R.id.et_bank_num, "6222000000000099");
        click(step1, R.id.tv_next);
        // This step starts step 2 at once, without waiting for a request.
        Intent next = nextStarted(step1);
        assertEquals(SellerReviewActivity.class.getName(), next.getComponent().getClassName());

        SellerReviewActivity step2 = Robolectric.buildActivity(SellerReviewActivity.class, next).setup().get();
        await(() -> shows(step2, "京AA0100333"));
        click(step2, R.id.tv_submit);
        await(step2::isFinishing);
        assertEquals("提交成功！", toast());

        // While the resubmission is pending, tv_btn1 is refused with a toast and opens nothing.
        SellerGuideActivity guide = Robolectric.buildActivity(SellerGuideActivity.class).setup().get();
        await(() -> shows(guide, "供应商重审状态： 待审核"));
        click(guide, R.id.tv_btn1);
        assertEquals("资料正在审核中", toast());
        assertNull(nextStarted(guide));

        DisplaySellerInfoActivity data = Robolectric.buildActivity(DisplaySellerInfoActivity.class).setup().get();
        await(() -> shows(data, "王五六"));
        assertEquals("6222000000000099", text(data, R.id.tv_14));
    }

    /** With nothing resubmitted, the supplier's data is the approved store qualification. */
    @Test
    public void viewSupplierQualificationData() {
        // With nothing resubmitted, every field comes from the approved store qualification, each
        // in its own tv_ view.
        logIn("wujiu", "wujiu999");
        DisplaySellerInfoActivity data = Robolectric.buildActivity(DisplaySellerInfoActivity.class).setup().get();
        await(() -> shows(data, "吴九制药厂"));
        assertEquals("药品批发", text(data, R.id.tv_1));
        assertEquals("wujiu_factory", text(data, R.id.tv_2));
        assertEquals("工厂", text(data, R.id.tv_4));
        assertEquals("代理人", text(data, R.id.tv_5));
        assertEquals("广东省 广州市 天河区 科韵路 9 号", text(data, R.id.tv_7));
        assertEquals("6222000000000044", text(data, R.id.tv_14));
        // Laying the list out up to row 1 binds both credential rows so their names can be found.
        row(data.findViewById(R.id.recyclerView), 1);
        assertTrue(shows(data, "药品经营许可证（批发）"));
        assertTrue(shows(data, "质量保证协议"));
    }

    /** The supplier's re-review records with the administrator's reply. */
    @Test
    public void viewSupplierReReviewRecords() {
        logIn("wangwu", "wangwu88");
        SellerReviewRecordActivity records = Robolectric.buildActivity(SellerReviewRecordActivity.class).setup().get();
        await(() -> shows(records, "审核回复：资料齐全，审核通过"));
        assertTrue(shows(records, "审核成功"));
        assertTrue(shows(records, "申请时间：2024-08-01 09:00:00"));
    }

    /** The supplier centre lists the uploaded credentials with number and expiry. */
    @Test
    public void viewSupplierCredentials() {
        logIn("wujiu", "wujiu999");
        SupplierInfoActivity mine = Robolectric.buildActivity(SupplierInfoActivity.class).setup().get();
        // The title reports two credentials; row 1 lays out the second so both rows' numbers and
        // expiry dates are on screen.
        await(() -> shows(mine, "我的资质（已上传2份）"));
        row(mine.findViewById(R.id.recyclerView), 1);
        assertTrue(shows(mine, "证件号：粤AA0200444"));
        assertTrue(shows(mine, "有效期限：2029-12-31"));
        assertTrue(shows(mine, "证件名称：质量保证协议"));
        assertTrue(shows(mine, "有效期限：2028-12-31"));
    }

    /**
     * Submitting before the credential types arrive must neither finish the screen nor send
     * anything; after they load, submit refuses the empty picture as usual.
     */
    @Test
    public void submittingBeforeTheCredentialTypesArriveSendsNothing() {
        logIn("zhouba", "zhouba88");
        loadRoles();
        // Only create runs here, so the screen exists but its type list has not loaded.
        ActivityController<SupplierIdentityInfoActivity> controller = Robolectric.buildActivity(SupplierIdentityInfoActivity.class, new Intent().putExtra("bean", role(false, 11))).create();
        SupplierIdentityInfoActivity step2 = controller.get();
        click(step2, R.id.tv_submit);
        // The rest of the lifecycle runs after the early tap; the screen must still be open, both
        // now and once the types are shown.
        controller.start().postCreate(null).resume().visible();
        assertFalse(step2.isFinishing());
        await(() -> shows(step2, "药品经营许可证（批发）"));
        assertFalse(step2.isFinishing());
        click(step2, R.id.tv_submit);
        assertEquals(step2.getString(R.string.please_upload_document_pic), toast());
    }

    /**
     * iv_edit offers the credential types not yet in the list; choosing row 0 appends the first
     * one offered.
     */
    @Test
    public void aDeletedCredentialTypeIsOfferedAgain() {
        logIn("zhouba", "zhouba88");
        loadRoles();
        SupplierIdentityInfoActivity step2 = Robolectric.buildActivity(SupplierIdentityInfoActivity.class, new Intent().putExtra("bean", role(false, 11))).setup().get();
        RecyclerView list = step2.findViewById(R.id.recyclerView);
        await(() -> shows(step2, "药品经营许可证（批发）"));
        click(step2, R.id.iv_edit);
        choose(0);
        // The first add gives the agreement in row 1, the second the authorisation in row 2.
        assertTrue(shows(row(list, 1), "质量保证协议"));
        click(step2, R.id.iv_edit);
        choose(0);
        assertTrue(shows(row(list, 2), "品牌授权书"));
        // Deleting row 1 leaves two rows, and the dialog still opens.
        clickIn(row(list, 1), R.id.iv_delete_item);
        assertEquals(2, list.getAdapter().getItemCount());
        click(step2, R.id.iv_edit);
        assertTrue(dialogShown());
        choose(0);
        // Row 0 of the dialog is again the deleted agreement, so deleting returned its type to the
        // choices and the new row lands at position 2.
        assertEquals("质量保证协议", ((SupplierIdentityInfoAdapter) list.getAdapter()).getItem(2).getCredentials_name());
    }
}
