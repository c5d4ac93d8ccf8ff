/*
 * Robolectric tests for the wallet and money screens: UserBitcoinFra, SetPayPswFra,
 * ChangePayPswFra, UserChargeFra, the transfer opened from the chat plugin, TransferRecordFra and
 * UserScoreDetailFra. Each test signs in, opens a screen in a NaviActivity and drives it through
 * its views, then checks both the UI and the server's user and state records, such as balance and
 * payPassword, where the password is stored as Md5.encode of the typed digits. The helpers at the
 * end read and type text by view id, fetch a pager page of TransferRecordFra, and search a view
 * tree depth-first for a shown TextView with a given text or the first view of a class.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.bbschat.AppConsts;
import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.bbschat.rong.message.CustomeTransportMoneyMessage;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.utils.Md5;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet, the pay password, recharge, transfers to a friend and the money records. */
public class MoneyTest extends BbsTestCase {

    @Test
    public void walletShowsTheBalanceAndOpensItsEntries() {
        signIn("1");
        // User 1 has a pay password, so the wallet shows balance 1000 and an entry that reads
        // 修改支付密码.
        NaviActivity a = open(UserBitcoinFra.class, isSet("1"));
        waitFor(() -> text(a, R.id.tvBalance).equals("1000"));
        assertEquals("修改支付密码", text(a, R.id.tvPayPsw));
        // entries and screens are parallel arrays: clicking entries[i] must start a NaviActivity
        // naming screens[i], e.g. tvCharge opens UserChargeFra; getNextStartedActivity takes one
        // started intent at a time.
        int[] entries = {R.id.tvCharge, R.id.tvTransferRecord, R.id.tvTopUpRecord, R.id.tvPayPsw};
        Class<?>[] screens = {UserChargeFra.class, TransferRecordFra.class, UserScoreDetailFra.class, ChangePayPswFra.class};
        for (int i = 0; i < entries.length; i++) {
            a.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        }
    }

    @Test
    public void setPayPasswordFromTheWallet() {
        signIn("2");
        NaviActivity wallet = open(UserBitcoinFra.class, isSet("0"));
        waitFor(() -> text(wallet, R.id.tvBalance).equals("50"));
        // User 2 has no pay password yet, so the entry reads 设置支付密码 and opens SetPayPswFra.
        assertEquals("设置支付密码", text(wallet, R.id.tvPayPsw));
        wallet.findViewById(R.id.tvPayPsw).performClick();
        NaviActivity a = start(wallet, NaviActivity.class);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.navi_content) instanceof SetPayPswFra);
        type(a, R.id.et_payPassword, "112233");
        type(a, R.id.et_qrPayPassword, "332211");
        a.findViewById(R.id.tv_set).performClick();
        // The toast is checked without waiting, so the mismatch is refused on the click itself,
        // before any request.
        assertEquals("新密码和确认密码不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_qrPayPassword, "112233");
        a.findViewById(R.id.tv_set).performClick();
        waitFor(a::isFinishing);
        // The server stores the MD5 of the password, not the digits.
        assertEquals(Md5.encode("112233"), user("2", "payPassword"));
        // The wallet reloads from the server, whatever "isSet" it was opened with.
        NaviActivity again = open(UserBitcoinFra.class, isSet("0"));
        waitFor(() -> text(again, R.id.tvPayPsw).equals("修改支付密码"));
    }

    @Test
    public void changePayPasswordChecksTheOldOne() {
        signIn("1");
        NaviActivity a = open(ChangePayPswFra.class, new Bundle());
        type(a, R.id.etOldPsw, "111111");
        type(a, R.id.etNewPsw, "222222");
        type(a, R.id.etConfirmPsw, "222222");
        a.findViewById(R.id.tvConfirm).performClick();
        // User 1's stored password is the hash of 666666; a wrong old password leaves that hash
        // unchanged and the screen open.
        waitFor(() -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(Md5.encode("666666"), user("1", "payPassword"));
        type(a, R.id.etOldPsw, "666666");
        a.findViewById(R.id.tvConfirm).performClick();
        waitFor(a::isFinishing);
        assertEquals(Md5.encode("222222"), user("1", "payPassword"));
    }

    @Test
    public void rechargeOrdersButTheBillingStandInLeavesItUnpaid() {
        signIn("1");
        NaviActivity a = open(UserChargeFra.class, new Bundle());
        a.findViewById(R.id.tvPay).performClick();
        // An empty amount is refused at once, without waiting for any answer.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etNum, "50");
        a.findViewById(R.id.tvPay).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
        // With 50 entered, an order is written for uid 1 with money 50 and status 0, the payment
        // reports 支付失败, and the balance stays 1000.
        JsonObject order = server.state().getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("1", order.get("uid").getAsString());
        assertEquals("50", order.get("money").getAsString());
        assertEquals("0", order.get("status").getAsString());
        assertEquals("1000", user("1", "balance"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void transferFromTheChatPlugin() {
        signIn("1");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.dorrivik.bbschat/conversation/private?targetId=2"));
        ActivityController<FragmentActivity> chat = Robolectric.buildActivity(FragmentActivity.class, intent).setup();
        chat.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ConversationFragment()).commitNow();
        ((View) find(chat.get().getWindow().getDecorView(), "转账").getParent()).performClick();
        NaviActivity a = start(chat.get(), NaviActivity.class);
        // The balance text embeds the amount: 剩余秘豆（1000个） for a balance of 1000.
        waitFor(() -> text(a, R.id.tvBalance).equals("剩余秘豆（1000个）"));
        assertEquals("小红", text(a, R.id.tvName));
        // the pay password stays on the server, which checks it with the transfer
        assertEquals("", AppConsts.PayPassword);
        type(a, R.id.etNum, "30");
        // A wrong pay password, 123456, is rejected by the server and moves no money.
        payWith(a, "123456");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1000", user("1", "balance"));
        payWith(a, "666666");
        waitFor(a::isFinishing);
        // With 666666 the 30 leaves user 1 (1000 - 30 = 970) and reaches user 2 (50 + 30 = 80,
        // where 50 is user 2's balance in setPayPasswordFromTheWallet).
        assertEquals("970", user("1", "balance"));
        assertEquals("80", user("2", "balance"));
        List<Message> messages = RongIM.getInstance().getMessages(Conversation.ConversationType.PRIVATE, "2");
        // The transfer also puts a CustomeTransportMoneyMessage into the private conversation with
        // user 2; the last message carries the 30.
        assertEquals("30", ((CustomeTransportMoneyMessage) messages.get(messages.size() - 1).getContent()).getMoney());
        chat.pause().resume();
        // The 30 秘豆 bubble is only looked for after the chat has been paused and resumed.
        waitFor(() -> find(chat.get().getWindow().getDecorView(), "30 秘豆") != null);
        NaviActivity records = open(TransferRecordFra.class, new Bundle());
        // The new transfer also appears as -30 on the first records page.
        waitFor(() -> find(page(records, 0), "-30") != null);
    }

    @Test
    public void transferRecordsByTypeAndMonth() {
        signIn("1");
        NaviActivity a = open(TransferRecordFra.class, new Bundle());
        // Page 0 holds outgoing transfers as negative amounts and page 1 incoming ones as
        // positive, so +10 must not appear on page 0.
        waitFor(() -> find(page(a, 0), "-5") != null && find(page(a, 1), "+10") != null);
        assertTrue(find(page(a, 0), "-20") != null);
        assertTrue(find(page(a, 0), "+10") == null);
        a.findViewById(R.id.tvMonth).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months are zero-based, so 10 picks November, later shown as 2026-11.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(2026, 10, 1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the month applies to both pages: 转入 holds nothing in November
        waitFor(() -> find(page(a, 0), "-5") == null && find(page(a, 1), "+10") == null);
        assertEquals("2026-11", text(a, R.id.tvMonth));
        // -20 remains, so it falls in November 2026 while -5 and +10 do not.
        assertTrue(find(page(a, 0), "-20") != null);
    }

    @Test
    public void topUpRecordsPageByPage() {
        signIn("1");
        // Ten type-2 records with money 1 to 10, dated 2026-12-10 to 2026-12-19.
        for (int i = 0; i < 10; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(100 + i));
            row.addProperty("uid", "1");
            row.addProperty("type", "2");
            row.addProperty("money", String.valueOf(i + 1));
            row.addProperty("adtime", "2026-12-1" + i + " 08:00:00");
            server.state().getAsJsonArray("moneyRecords").add(row);
        }
        NaviActivity a = open(UserScoreDetailFra.class, new Bundle());
        RecyclerView list = a.findViewById(R.id.xRecyclerView);
        // The item count must reach 12 after the first page and 14 after the retried load more.
        waitFor(() -> list.getAdapter().getItemCount() == 12 && find(list, "+10") != null);
        // a failed page is asked for again by the next load more
        loadMoreAfterAFailure(list, "topUp");
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        list.scrollBy(0, 100000);
        // +100 only appears once the list has been scrolled to its end.
        waitFor(() -> find(list, "+100") != null);
    }

    @Test
    public void leavingBeforeTheAnswerCameIsNoCrash() {
        signIn("1");
        leaveWhileLoading(UserScoreDetailFra.class, new Bundle());
        Bundle fid = new Bundle();
        fid.putString("fid", "2");
        // TransferAccountsFra needs fid, here 2, the user who receives the transfer.
        leaveWhileLoading(TransferAccountsFra.class, fid);
    }

    /**
     * tvConfirm opens a popup window; the password is typed into its et_payPassword and tv_sure
     * submits, so the latest popup has to be the one this click opened.
     */
    private static void payWith(Activity a, String payPassword) {
        a.findViewById(R.id.tvConfirm).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_payPassword)).setText(payPassword);
        pop.findViewById(R.id.tv_sure).performClick();
    }

    /**
     * Builds the argument bundle holding the isSet string that UserBitcoinFra is opened with.
     */
    private static Bundle isSet(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("isSet", value);
        return bundle;
    }

    /**
     * Reads a field of the server's user record as a string, e.g. balance or payPassword.
     */
    private static String user(String uid, String key) {
        return server.user(uid).get(key).getAsString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The view of a TransferRecordFra page. */
    private static View page(NaviActivity a, int position) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        // getView returns null while the page fragment has no view; find(null, text) then returns
        // null, so a wait on a page not yet built simply keeps polling.
        return ((MFragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The shown TextView under root with the text, or null. */
    private static TextView find(View root, String text) {
        // isShown requires the view and all its ancestors to be visible and attached, so hidden
        // rows or pages never match.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        // Depth-first in child order, and the first match wins, so a duplicate text found deeper
        // or later is never returned.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first view that is an instance of cls, the root included, with no
     * visibility check; the records test uses it to reach the DatePicker inside the dialog.
     */
    private static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
