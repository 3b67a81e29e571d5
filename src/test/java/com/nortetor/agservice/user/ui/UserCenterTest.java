/*
 * Drives the user center and the screens it opens against the CloudServer: password change,
 * feedback with a picture, logout, company info, real-name verification and the version check.
 * userCenter waits until the center shows the account's mobile; open clicks a row, checks the
 * intent it started and builds that screen from it. Picture inputs are answered by hand: the test
 * writes a PNG with ImageIO and feeds it back as the result of the picker, gallery or crop intent.
 * Results are checked in UserManager, in toasts and in the server's store.
 */
package com.nortetor.agservice.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nortetor.agservice.user.R;
import com.nortetor.agservice.user.app.service.UserManager;
import com.nortetor.agservice.user.component.service.UserInfoServiceImp;
import com.nortetor.agservice.user.ui.view.UploadImage;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonservice.user.bean.UserInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user center, the app version check and the screens they open. */
public class UserCenterTest extends AccountTestBase {
    private static final String MAIL = "pilot@example.com";

    /**
     * The mobile text appearing shows that the user detail has been applied, so rows clicked
     * afterwards act on loaded data.
     */
    private UserCenterActivity userCenter() throws Exception {
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        waitFor(() -> withText(center.getWindow().getDecorView(), MAIL) != null);
        return center;
    }

    /** Taps a row of the user center and opens the screen it asks for. */
    private <T extends Activity> T open(UserCenterActivity center, int row, Class<T> screen) {
        center.findViewById(row).performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Fills the modify-password screen with the given current password and better22 twice, clicks
     * complete and returns without waiting.
     */
    private ModifyPwdActivity changePassword(String old) throws Exception {
        ModifyPwdActivity screen = open(userCenter(), R.id.dir_bar_mod_password, ModifyPwdActivity.class);
        type(screen, R.id.et_old_pwd, old);
        type(screen, R.id.et_set_pwd, "better22");
        type(screen, R.id.et_comfirm_pwd, "better22");
        // The complete control is found by its visible text under the decor view.
        withText(screen.getWindow().getDecorView(), screen.getString(R.string.complete)).performClick();
        return screen;
    }

    @Test
    public void changeThePasswordAndBeLoggedOut() throws Exception {
        loggedIn(MAIL, "secret1");
        ModifyPwdActivity screen = changePassword("secret1");
        waitFor(screen::isFinishing);
        // A successful change logs the user out in the app.
        assertFalse(UserManager.getInstance().isLogin());
        // the new password is the one that signs in now
        post("/tagri/app/api/v1/user/signin", null, "mobile", MAIL, "password", "better22", "device", "3");
    }

    @Test
    public void aWrongCurrentPasswordIsRefusedAndTheUserStays() throws Exception {
        loggedIn(MAIL, "secret1");
        ModifyPwdActivity screen = changePassword("secret9");
        // The server refuses with its own message, shown as a toast.
        waitFor(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertTrue(UserManager.getInstance().isLogin());
    }

    @Test
    public void sendFeedbackWithAPicture() throws Exception {
        loggedIn(MAIL, "secret1");
        FeedbackActivity screen = open(userCenter(), R.id.dir_bar_feedback, FeedbackActivity.class);
        // The contact field is prefilled with the logged-in mobile.
        assertEquals(MAIL, ((EditText) screen.findViewById(R.id.et_contact)).getText().toString());
        type(screen, R.id.et_title, "Nozzle");
        type(screen, R.id.et_content, "The left nozzle drips");

        // the add tile opens the picker, which hands back one picture
        RecyclerView pictures = screen.findViewById(R.id.rv_pic);
        // Position 0 is the add tile.
        waitFor(() -> pictures.findViewHolderForAdapterPosition(0) != null);
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add_pic).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(BoxingActivity.class.getName(), picker.getComponent().getClassName());
        File photo = tmp.newFile("field.png");
        // A 32 by 24 PNG on disk gives the upload a real image file.
        ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new ImageMedia("1", photo.getAbsolutePath()));
        // The handed-back picture adds a row, so the adapter holds 2 items: the add tile and the
        // picture.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, picked));
        assertEquals(2, pictures.getAdapter().getItemCount());

        screen.findViewById(R.id.btn_submit).performClick();
        waitFor(screen::isFinishing);
        // The test takes the first stored advice entry, the only one this test made.
        JsonObject advice = store().getAsJsonObject("advice").entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("Nozzle", advice.get("title").getAsString());
        assertEquals("The left nozzle drips", advice.get("content").getAsString());
        assertEquals(MAIL, advice.get("contact").getAsString());
        JsonArray pics = advice.getAsJsonArray("pics");
        // One stored picture for the one picked.
        assertEquals(1, pics.size());
    }

    @Test
    public void logOutFromTheUserCenter() throws Exception {
        UserInfo me = loggedIn(MAIL, "secret1");
        UserCenterActivity center = userCenter();
        center.findViewById(R.id.tv_login_out).performClick();
        // Logout asks for confirmation in a dialog; the right button confirms.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_tv_confirm_btn_right).performClick();
        waitFor(center::isFinishing);
        assertFalse(UserManager.getInstance().isLogin());
        // the server is told in the background: wait for its store to drop the token
        waitFor(() -> !store().getAsJsonObject("users").getAsJsonObject(me.getId()).has("token"));
    }

    @Test
    public void anEmptyMobileNumberIsToldAsMissing() throws Exception {
        UserInfo me = loggedIn(MAIL, "secret1");
        // An empty mobile on the stored login user is what the center reports with the toast
        // checked below.
        me.mobile = "";
        UserManager.getInstance().setLoginUser(me);
        userCenter();
        waitFor(() -> "用户手机号暂未填写".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTeamWithoutALeaderValueStillShowsTheWork() throws Exception {
        loggedIn(MAIL, "secret1");
        UserCenterActivity center = userCenter();
        // A detail whose team has a name but no leader field; the count 7 must still reach the
        // work count view as "7".
        center.initUserDetail(new Gson().fromJson("{\"mobile\":\"" + MAIL + "\",\"count\":7,\"currentTeam\":{\"teamName\":\"East\"}}", UserInfo.class));
        assertEquals("7", ((TextView) center.findViewById(R.id.tv_work_count_num)).getText().toString());
    }

    @Test
    public void theVersionCheckSaysThisIsTheLatest() throws Exception {
        loggedIn(MAIL, "secret1");
        UserCenterActivity center = userCenter();
        // The check runs against the server; the expected answer is the no-update string.
        center.findViewById(R.id.dir_bar_check_version).performClick();
        waitFor(() -> AppContext.getResString(R.string.user_has_no_update).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aVersionCheckThatFailsSaysSo() throws Exception {
        loggedIn(MAIL, "secret1");
        // With the server stopped the request fails and the error string is toasted; checkVersion
        // is called on a new UserInfoServiceImp, with no screen.
        server.stop();
        new UserInfoServiceImp().checkVersion(AppContext.getInstance());
        waitFor(() -> AppContext.getResString(R.string.user_has_err_update).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void companyInfoIsSentAndComesBackAtTheNextLogin() throws Exception {
        loggedIn(MAIL, "secret1");
        // Kept as a controller so the center can be destroyed before the next login.
        ActivityController<UserCenterActivity> center = Robolectric.buildActivity(UserCenterActivity.class).setup();
        CompanyInfoActivity screen = open(center.get(), R.id.dir_bar_company_info, CompanyInfoActivity.class);
        type(screen, R.id.et_company_name, "Acme Farms");
        type(screen, R.id.et_company_address, "1 Field Road");
        withText(screen.getWindow().getDecorView(), screen.getString(R.string.complete)).performClick();
        waitFor(screen::isFinishing);

        // the user center is left (its detail replies, asked for before, are dropped) and the user
        // logs in again: the screen shows what the server kept
        center.pause().stop().destroy();
        // Signing in through the API returns the user data with the company as the server kept it;
        // making that the login user acts as a new login.
        UserManager.getInstance().setLoginUser(new Gson().fromJson(
                post("/tagri/app/api/v1/user/signin", null, "mobile", MAIL, "password", "secret1", "device", "3"), UserInfo.class));
        // The second company screen must be filled from that login data.
        CompanyInfoActivity again = open(userCenter(), R.id.dir_bar_company_info, CompanyInfoActivity.class);
        assertEquals("Acme Farms", ((EditText) again.findViewById(R.id.et_company_name)).getText().toString());
        assertEquals("1 Field Road", ((EditText) again.findViewById(R.id.et_company_address)).getText().toString());
    }

    @Test
    public void aCompanyKeptWithoutAnAddressCanBeCompleted() throws Exception {
        UserInfo me = loggedIn(MAIL, "secret1");
        // The company is stored with a name only, so the next sign-in brings it back without an
        // address.
        post("/tagri/app/api/v1/user/company", me.token, "name", "Acme Farms");
        UserManager.getInstance().setLoginUser(new Gson().fromJson(
                post("/tagri/app/api/v1/user/signin", null, "mobile", MAIL, "password", "secret1", "device", "3"), UserInfo.class));
        CompanyInfoActivity screen = open(userCenter(), R.id.dir_bar_company_info, CompanyInfoActivity.class);
        assertEquals("Acme Farms", ((EditText) screen.findViewById(R.id.et_company_name)).getText().toString());
        type(screen, R.id.et_company_address, "1 Field Road");
        withText(screen.getWindow().getDecorView(), screen.getString(R.string.complete)).performClick();
        // Finishing shows that the company can be completed with the address alone.
        waitFor(screen::isFinishing);
    }

    /** Picks a picture from the gallery into a slot and crops it, as the gallery and crop apps would answer. */
    private void pickPicture(VerifiedActivity screen, int slotId) throws Exception {
        UploadImage slot = screen.findViewById(slotId);
        // The default image opens a choice dialog; its first item starts the gallery pick.
        slot.findViewById(R.id.view_uploadiamge_iv_defaultimage).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        RecyclerView items = choose.findViewById(R.id.dialog_rv_content);
        waitFor(() -> items.findViewHolderForAdapterPosition(0) != null);
        items.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File photo = tmp.newFile();
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        // The picked file's Uri comes back as the gallery's answer, and the screen then asks to
        // crop it.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop result is read from the output Uri the screen chose, so the picture is copied
        // there before OK is answered with no data.
        Files.copy(photo.toPath(), new File(output.getPath()).toPath());
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        // The slot gets an image URL once its upload is done.
        waitFor(() -> slot.getCurImagUrl() != null);
    }

    @Test
    public void realNameVerificationUploadsTheIdCardPhotos() throws Exception {
        UserInfo me = loggedIn(MAIL, "secret1");
        VerifiedActivity screen = open(userCenter(), R.id.dir_bar_verified, VerifiedActivity.class);
        pickPicture(screen, R.id.fv_v_ic_card_front);
        pickPicture(screen, R.id.fv_v_ic_card_back);
        withText(screen.getWindow().getDecorView(), screen.getString(R.string.complete)).performClick();
        waitFor(screen::isFinishing);

        JsonObject stored = store().getAsJsonObject("users").getAsJsonObject(me.getId());
        // Verification stores validated as 1 and both card URLs.
        assertEquals(1, stored.get("validated").getAsInt());
        assertEquals(2, stored.getAsJsonArray("cardImgUrl").size());
        assertEquals(1, UserManager.getInstance().getLoginUser().getValidated());
        // The login user in UserManager carries the same values, down to the first URL.
        assertEquals(stored.getAsJsonArray("cardImgUrl").get(0).getAsString(),
                UserManager.getInstance().getLoginUser().cardImgUrl.get(0));
    }
}
