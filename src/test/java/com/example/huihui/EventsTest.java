/*
 * Robolectric tests that drive the app's event screens, from the Fresh tab's merchant-activity and
 * gathering rows through detail, joining, launching, editing and managing by status. Each test
 * gets a freshly started StandInServer, which is stopped afterwards, so every test begins from the
 * server's initial records. The screens are reached by clicks, and AppDriver follows each activity
 * a click started, while the helpers below read rows from list adapters and read toasts and
 * dialogs from Robolectric's shadows. Results are then checked twice: on the screen, and in the
 * records the server stored, read back through server.data().
 */
package com.example.huihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.huihui.ui.ActivityApply;
import com.example.huihui.ui.ActivityBaseInfo;
import com.example.huihui.ui.ActivityEvaluateRecord;
import com.example.huihui.ui.ActivityMembers;
import com.example.huihui.ui.InviteActivity;
import com.example.huihui.ui.JuhuiBaseInfo;
import com.example.huihui.ui.JuhuiTimeSet;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.MyActivity;
import com.example.huihui.ui.MyJuhui;
import com.example.huihui.ui.PlanningActivity;
import com.example.huihui.ui.PlanningActivityDetail;
import com.example.huihui.ui.PublishedActivity;
import com.example.huihui.ui.R;
import com.example.huihui.ui.RechargeType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

/** The events jobs: merchant activities and member gatherings from the Fresh tab's two rows. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    /**
     * Replaced before every test, so each test sees the server's starting data, member balances
     * and joins included.
     */
    private StandInServer server;
    /**
     * One driver serves the whole test; its login and screen following depend on the screens
     * opened so far.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Runs before each test, so the app never talks to a server left over from an earlier test.
     */
    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    /**
     * Stops the server even when the test failed, freeing it for the next test's start().
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in as member 10001 and opens the Fresh tab's row for merchant activities (R.id.lv_activity) or gatherings (R.id.lv_juhui). */
    private PlanningActivity planning(int row) {
        // Every test acts as this member, so the balances and joins it checks are all keyed by
        // member 10001.
        driver.login("13800000001", "123456");
        MainActivity main = driver.screen(MainActivity.class);
        Activity fresh = driver.tab(main, R.id.radio_fresh);
        // The rows sit on the Fresh tab's embedded activity, so the click has to go through that
        // tab rather than through main.
        fresh.findViewById(row).performClick();
        AppDriver.settle();
        // The new screen was started from main, not from the tab, so it is followed from main.
        return (PlanningActivity) driver.follow(main);
    }

    /** The texts a list row shows, joined. */
    private static String text(View view) {
        // Recursion ends at text views; any other leaf view contributes nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Every child's text is followed by '|', so a row holding the texts "A" and "B"
                // gives "A|B|", and nested groups add their own separators.
                text.append(text(((ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return text.toString();
    }

    /** The records a list shows (its header and footer rows left out). */
    private static List<JSONObject> items(ListView list) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Header and footer rows do not hold JSONObject items, so they drop out here and
            // positions in the result are not adapter positions.
            if (item instanceof JSONObject) {
                items.add((JSONObject) item);
            }
        }
        return items;
    }

    /** The names of the rows a list of activities shows, in order. */
    private static List<String> rows(ListView list) throws JSONException {
        List<String> names = new ArrayList<String>();
        for (JSONObject item : items(list)) {
            // getString throws JSONException on a record with no ActivityName, so this suits only
            // activity lists.
            names.add(item.getString("ActivityName"));
        }
        return names;
    }

    /** Taps the row of a list whose texts contain the label and answers the screen the tap opened. */
    private Activity tap(Activity screen, int listId, String label) {
        ListView list = (ListView) screen.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Activity records match their name exactly, so a label such as a shorter name cannot
            // catch a longer one; other rows match when their rendered text merely contains the
            // label.
            boolean match = item instanceof JSONObject && ((JSONObject) item).has("ActivityName")
                    ? ((JSONObject) item).optString("ActivityName").equals(label)
                    : text(list.getAdapter().getView(i, null, list)).contains(label);
            if (match) {
                // A null view is enough for the list's item-click listener; the row's position is
                // passed as both position and id.
                list.performItemClick(null, i, i);
                AppDriver.settle();
                // Callers whose tap only opens a dialog ignore this result and pick the dialog
                // item next.
                return driver.follow(screen);
            }
        }
        // A label that no row matches fails the test here, naming the label and the screen
        // searched.
        throw new AssertionError("no row " + label + " in " + screen);
    }

    /** Taps a field that opens a picker, taps the picker's row and hands its result back. */
    private void pick(Activity caller, int fieldId, String label) {
        // touchInWindow is used instead of a click because these fields open their picker on
        // touch.
        AppDriver.touchInWindow(caller.findViewById(fieldId));
        Activity picker = driver.follow(caller);
        // Fails when following yields the caller itself, that is, when the touch started no picker
        // screen.
        assertTrue(picker != caller);
        tap(picker, R.id.listView, label);
        AppDriver.returnResult(picker, caller);
    }

    /**
     * The latest dialog shown in the whole test, so it must be read right after the action that
     * opened it.
     */
    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * settle() follows every click, so the button's effects can be checked on the next line.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        AppDriver.settle();
    }

    /**
     * Picks a list dialog's entry by index; the index order is the dialog's own.
     */
    private static void clickItem(AlertDialog dialog, int index) {
        Shadows.shadowOf(dialog).clickOnItem(index);
        AppDriver.settle();
    }

    /**
     * Sets the text directly, without key events, so any text watcher still sees the change.
     */
    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Kind names the array under the server's "events" record, here "activities", "joins" or
     * "posters".
     */
    private JSONArray records(String kind) throws JSONException {
        return server.data().getJSONObject("events").getJSONArray(kind);
    }

    /**
     * Answers null when no record has the id, which lets a test prove a deletion with assertNull.
     */
    private JSONObject activity(String id) throws JSONException {
        JSONArray list = records("activities");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("ActivityID").equals(id)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject activityNamed(String name) throws JSONException {
        JSONArray list = records("activities");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("ActivityName").equals(name)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * True only when one join record carries both ids.
     */
    private boolean joined(String activityId, String memberId) throws JSONException {
        JSONArray joins = records("joins");
        for (int i = 0; i < joins.length(); i++) {
            if (joins.getJSONObject(i).getString("ActivityID").equals(activityId) && joins.getJSONObject(i).getString("MemberID").equals(memberId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Throws an AssertionError naming the id when no member record matches.
     */
    private double balance(String memberId) throws JSONException {
        JSONArray members = server.data().getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i).getString("memberId").equals(memberId)) {
                return members.getJSONObject(i).getDouble("balance");
            }
        }
        throw new AssertionError(memberId);
    }

    /** Both modes list the published ones, recommended first; the buttons lead to my activities or gatherings and to inviting. */
    @Test
    public void browsesMerchantActivitiesAndGatheringsFromTheFreshTab() throws Exception {
        PlanningActivity activities = planning(R.id.lv_activity);
        assertEquals("商户活动", shown(activities, R.id.txtTitle));
        assertEquals("[火锅狂欢夜, 粤式早茶品鉴, KTV欢唱夜, 火锅品鉴会, 粤菜私宴]", rows((ListView) activities.findViewById(R.id.listView_record)).toString());
        // Both the recommended list and the full list must be requested to give the
        // recommended-first order above.
        assertTrue(server.requests.contains("/AppService/ActivityAllListTop.ashx"));
        assertTrue(server.requests.contains("/App/ActivityAllList_1_0.ashx"));
        activities.findViewById(R.id.btnjoin).performClick();
        assertTrue(driver.follow(activities) instanceof MyActivity);

        MainActivity main = driver.screen(MainActivity.class);
        // Goes back through the tab host's current activity, the Fresh tab, to reach the
        // gatherings row.
        main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.lv_juhui).performClick();
        AppDriver.settle();
        PlanningActivity gatherings = (PlanningActivity) driver.follow(main);
        assertEquals("会员聚会", shown(gatherings, R.id.txtTitle));
        ListView list = (ListView) gatherings.findViewById(R.id.listView_record);
        assertEquals("[周末爬山聚会, KTV夜唱聚会, 珠江夜游]", rows(list).toString());
        // The third gathering's row shows its limits on people, age and sex in one line.
        assertTrue(text(list.getAdapter().getView(2, null, list)).contains("最少4人最多8人/年龄18-60岁/性别：女"));
        gatherings.findViewById(R.id.btnjoin).performClick();
        assertTrue(driver.follow(gatherings) instanceof MyJuhui);
        gatherings.findViewById(R.id.btnRecome).performClick();
        // The invite screen is looked up by class afterwards rather than taken from follow().
        driver.follow(gatherings);
        assertNotNull(driver.screen(InviteActivity.class));
    }

    /**
     * A merchant activity's detail with its merchant, refunds, rating and similar ones; its rating panel lists the
     * evaluations the rating counts, and one without evaluations shows none; a gathering's hides the merchant panels.
     */
    @Test
    public void showsAnActivitysDetailInBothModes() throws Exception {
        PlanningActivity activities = planning(R.id.lv_activity);
        Activity detail = tap(activities, R.id.listView_record, "火锅狂欢夜");
        assertTrue(detail instanceof PlanningActivityDetail);
        assertEquals("火锅狂欢夜", shown(detail, R.id.activityName));
        assertEquals("￥68.00", shown(detail, R.id.price));
        assertEquals("老码头火锅", shown(detail, R.id.activityMct));
        assertEquals("美食-火锅", shown(detail, R.id.activityType));
        assertEquals("支持随时退", shown(detail, R.id.txtIsAnyTimeReturn));
        assertEquals("2人评价", shown(detail, R.id.gradeCount));
        // A rating of 4 agrees with the two ranks listed on the evaluation screen: (3 + 5) / 2 =
        // 4.
        assertEquals(4f, ((RatingBar) detail.findViewById(R.id.activityRank)).getRating(), 0f);
        detail.findViewById(R.id.lv_activityEvaluate).performClick();
        Activity rated = driver.follow(detail);
        assertTrue(rated instanceof ActivityEvaluateRecord);
        ListView evaluationList = (ListView) rated.findViewById(R.id.listView_record);
        List<String> said = new ArrayList<String>();
        for (JSONObject item : items(evaluationList)) {
            said.add(item.getString("Description") + "|" + item.getString("Rank"));
        }
        assertEquals(List.of("人有点多。|3", "活动组织得很好，玩得很开心。|5"), said);
        // The slide pager holds two pictures for this activity.
        assertEquals(2, ((android.support.v4.view.ViewPager) detail.findViewById(R.id.image_slide_page)).getAdapter().getCount());
        ViewGroup similar = (ViewGroup) detail.findViewById(R.id.key_list_panel);
        assertEquals(3, similar.getChildCount());
        assertEquals("粤式早茶品鉴", ((TextView) similar.getChildAt(0).findViewById(R.id.svcName)).getText().toString());
        // The similar row's click target is an inner view, so that view is clicked rather than the
        // row.
        similar.getChildAt(0).findViewById(R.id.lv_otherGoods).performClick();
        AppDriver.settle();
        Activity other = driver.follow(detail);
        assertEquals("粤式早茶品鉴", shown(other, R.id.activityName));
        other.findViewById(R.id.lv_activityEvaluate).performClick();
        Activity evaluations = driver.follow(other);
        assertTrue(evaluations instanceof ActivityEvaluateRecord);
        // The evaluation screen is keyed by the id of the activity it was opened from, here the
        // similar one.
        assertEquals("5002", evaluations.getIntent().getStringExtra("activityId"));
        // This activity has no evaluations, so the empty-state panel shows instead of a list.
        assertEquals(View.VISIBLE, evaluations.findViewById(R.id.layout_nomctEvaluate).getVisibility());

        MainActivity main = driver.screen(MainActivity.class);
        main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.lv_juhui).performClick();
        AppDriver.settle();
        Activity gathering = tap(driver.follow(main), R.id.listView_record, "周末爬山聚会");
        assertEquals("周末爬山聚会", shown(gathering, R.id.activityName));
        // A gathering's price is shown as a bare number, with no currency sign or decimals.
        assertEquals("50", shown(gathering, R.id.price));
        // Gatherings hide the merchant panel that merchant activities show.
        assertEquals(View.GONE, gathering.findViewById(R.id.lv_activityMct).getVisibility());
        assertEquals("年龄：18-45岁/性别:不限", shown(gathering, R.id.yearOld));
    }

    /** The check passes, the payment password pays the price from the balance and the member is stored as joined. */
    @Test
    public void joinsAMerchantActivityWithThePaymentPassword() throws Exception {
        Activity detail = tap(planning(R.id.lv_activity), R.id.listView_record, "火锅狂欢夜");
        detail.findViewById(R.id.btnJoin).performClick();
        // Joining first asks for confirmation; only the positive button runs the join check.
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        Activity apply = driver.follow(detail);
        assertTrue(apply instanceof ActivityApply);
        assertEquals("￥68", shown(apply, R.id.price_now));
        assertEquals("火锅狂欢夜", shown(apply, R.id.actName));

        // No settle() here: the empty password is refused with a toast at once.
        apply.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入支付密码", toast());
        type(apply, R.id.input_pay_password, "000000");
        apply.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("支付密码不正确", toast());
        // A wrong password must leave no join record behind.
        assertFalse(joined("5001", "10001"));

        type(apply, R.id.input_pay_password, "888888");
        apply.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("报名成功，已支付￥68.00", toast());
        assertTrue(apply.isFinishing());
        assertTrue(joined("5001", "10001"));
        // The price was paid from the balance: 500 − 68 = 432.
        assertEquals(432.0, balance("10001"), 0.001);
    }

    /** Joining an activity: a full, a closed and an already joined activity toast the server's reason; too little money offers a recharge. */
    @Test
    public void joinCheckRefusesFullClosedJoinedAndTooDear() throws Exception {
        PlanningActivity activities = planning(R.id.lv_activity);
        // Each pair is an activity's name and the exact toast the server's refusal should show.
        String[][] refusals = { { "粤式早茶品鉴", "活动人数已满" }, { "KTV欢唱夜", "活动报名已截止" }, { "火锅品鉴会", "您已参加该活动" } };
        for (String[] refusal : refusals) {
            Activity detail = tap(activities, R.id.listView_record, refusal[0]);
            detail.findViewById(R.id.btnJoin).performClick();
            click(dialog(), DialogInterface.BUTTON_POSITIVE);
            assertEquals(refusal[1], toast());
            // A refused join must start no screen, not even the apply screen.
            assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
        }
        Activity detail = tap(activities, R.id.listView_record, "粤菜私宴");
        detail.findViewById(R.id.btnJoin).performClick();
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        // Too little money gives both a toast and a dialog offering a recharge.
        assertEquals("您的账户余额不足，请先充值", toast());
        AlertDialog recharge = dialog();
        assertEquals("您的账户余额不足，是否立即充值", Shadows.shadowOf(recharge).getMessage().toString());
        click(recharge, DialogInterface.BUTTON_POSITIVE);
        Activity rechargeType = driver.follow(detail);
        assertTrue(rechargeType instanceof RechargeType);
        // The recharge screen receives the member's verification status as an extra.
        assertEquals("NotCertified", rechargeType.getIntent().getStringExtra("realAuStatus"));
        // The balance is still the starting 500, so nothing was charged.
        assertEquals(500.0, balance("10001"), 0.001);
    }

    /** Joining a gathering is stored and toasted; joining it again is refused. */
    @Test
    public void joinsAMemberGathering() throws Exception {
        Activity detail = tap(planning(R.id.lv_juhui), R.id.listView_record, "周末爬山聚会");
        detail.findViewById(R.id.btnJoin).performClick();
        AppDriver.settle();
        assertEquals("报名成功", toast());
        assertTrue(joined("6001", "10001"));
        // The second join of the same gathering is refused with the already-joined toast.
        detail.findViewById(R.id.btnJoin).performClick();
        AppDriver.settle();
        assertEquals("您已参加该活动", toast());
    }

    /** Sets a date or time field through its picker dialog, turning the wheels given (year, then month and day, or hour and minute). */
    private static void wheel(Activity screen, int fieldId, int[] wheels, int... values) {
        // Touching the field opens its wheel dialog, which is then read as the latest dialog.
        AppDriver.touchInWindow(screen.findViewById(fieldId));
        AlertDialog picker = dialog();
        // Values are paired with wheels by index; passing fewer values leaves the remaining wheels
        // untouched.
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) picker.findViewById(wheels[i])).setValue(values[i]);
        }
        // Confirming the dialog writes the chosen values into the field.
        click(picker, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Wheel order matches the order values are passed in: year, month, day, and hour, minute.
     */
    private static final int[] DATE = { R.id.year, R.id.month, R.id.day };
    private static final int[] TIME = { R.id.hour, R.id.min };

    /** Adds a gallery picture to the poster grid through a touch on its "+" cell and the album. */
    private static void addPoster(PublishedActivity posters) throws Exception {
        addPoster(posters, 400);
    }

    /** Adds a gallery picture of the width (300 high) to the poster grid. */
    private static void addPoster(PublishedActivity posters, int width) throws Exception {
        GridView grid = (GridView) posters.findViewById(R.id.noScrollgridview);
        // Settling first lets the grid lay out its cells, so getChildAt finds the last one.
        AppDriver.settle();
        // The grid's last cell is the "+" cell, whatever number of posters it already holds.
        AppDriver.touch(grid.getChildAt(grid.getAdapter().getCount() - 1));
        // Entry 1 of the source dialog is the album; the picture then comes back as the screen's
        // result.
        clickItem(dialog(), 1);
        // DeviceMedia writes a real JPEG of width × 300 and the answer carries its address, so
        // each poster can later be told apart by its width.
        AppDriver.answer(posters, new Intent().setData(DeviceMedia.add(width, 300)));
    }

    /** A gathering launched in three steps (categories, times and place, posters with a cover) is stored in planning with its posters. */
    @Test
    public void launchesAGatheringInThreeSteps() throws Exception {
        PlanningActivity gatherings = planning(R.id.lv_juhui);
        gatherings.findViewById(R.id.btnjoin).performClick();
        Activity mine = driver.follow(gatherings);
        mine.findViewById(R.id.btnPlanning).performClick();
        Activity base = driver.follow(mine);
        assertTrue(base instanceof JuhuiBaseInfo);
        base.findViewById(R.id.btnVerify).performClick();
        // Verifying with nothing filled stops at the first missing field, the first category.
        assertEquals("请选择活动一级类别", toast());
        pick(base, R.id.etJuhuiFirstType, "美食");
        pick(base, R.id.etJuhuiSecondType, "火锅");
        assertEquals("火锅", shown(base, R.id.etJuhuiSecondType));
        type(base, R.id.etJuhuiName, "周五火锅局");
        type(base, R.id.etPerCapita, "90");
        type(base, R.id.etJuhuiArrange, "下班后一起吃火锅");
        type(base, R.id.etExplain, "费用AA");
        base.findViewById(R.id.btnVerify).performClick();
        Activity times = driver.follow(base);
        assertTrue(times instanceof JuhuiTimeSet);

        // Deadline first, then start and end dates and times; the date wheels run year, month,
        // day.
        wheel(times, R.id.etEndtime, DATE, 2030, 6, 1);
        wheel(times, R.id.etDateS, DATE, 2030, 6, 5);
        wheel(times, R.id.etDateE, DATE, 2030, 6, 5);
        wheel(times, R.id.etTimeS, TIME, 19, 0);
        wheel(times, R.id.etTimeE, TIME, 22, 30);
        // The chosen date is shown zero-padded as yyyy-MM-dd.
        assertEquals("2030-06-01", shown(times, R.id.etEndtime));
        times.findViewById(R.id.btnVerify).performClick();
        // The second step's check also runs in field order, so city is the first field it finds
        // empty.
        assertEquals("请选择城市", toast());
        pick(times, R.id.etCity, "广州");
        pick(times, R.id.etArea, "天河区");
        pick(times, R.id.etMerchant, "珠江新城");
        type(times, R.id.etAddress, "花城大道1号");
        type(times, R.id.etPeopleMin, "4");
        type(times, R.id.etPeopleMax, "10");
        type(times, R.id.etOldMin, "20");
        type(times, R.id.etOldMax, "40");
        times.findViewById(R.id.etSex).performClick();
        // Entry 0 of the sex dialog is the one shown as 男.
        clickItem(dialog(), 0);
        assertEquals("男", shown(times, R.id.etSex));
        times.findViewById(R.id.btnVerify).performClick();
        AppDriver.settle();
        // Passing step two stores the gathering at once, so the server record exists before
        // posters are added.
        Activity step3 = driver.follow(times);
        assertTrue(step3 instanceof PublishedActivity);
        JSONObject stored = activityNamed("周五火锅局");
        assertNotNull(stored);
        // Step three is told the stored record's id as its "actId" extra.
        assertEquals(stored.getString("ActivityID"), step3.getIntent().getStringExtra("actId"));
        assertEquals("1", stored.getString("ActivityType"));
        assertEquals("1", stored.getString("Status"));
        assertEquals("10001", stored.getString("MemberID"));
        // The category picked in the first step is stored as its id, 11.
        assertEquals("11", stored.getString("SecondClassID"));
        assertEquals("90", stored.getString("Fee"));
        assertEquals("2030-06-05", stored.getString("ActStartDate"));
        assertEquals("22:30", stored.getString("ActEndtTime"));
        assertEquals("44010601", stored.getString("DistrictID"));
        // The sex chosen as 男 is stored as Male.
        assertEquals("Male", stored.getString("Sex"));

        PublishedActivity posters = (PublishedActivity) step3;
        posters.findViewById(R.id.btnSubmit).performClick();
        // Submitting with no posters is refused before any upload.
        assertEquals("请先上传图片", toast());
        addPoster(posters);
        addPoster(posters);
        addPoster(posters);
        posters.findViewById(R.id.btnSubmit).performClick();
        // Three posters but no cover is refused too.
        assertEquals("请先设置某一张图片为封面", toast());
        GridView grid = (GridView) posters.findViewById(R.id.noScrollgridview);
        AppDriver.touch(grid.getChildAt(0));
        // Entry 0 of a poster's dialog makes it the cover.
        clickItem(dialog(), 0);
        // Three posters plus the "+" cell lay out as two rows of two.
        assertEquals(List.of(2, 2), AppDriver.rowsInView(grid));
        AppDriver.touch(grid.getChildAt(0).findViewById(R.id.txtSelected));
        // Entry 1 here removes the cover poster, so the next submit again finds no cover.
        clickItem(dialog(), 1);
        posters.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请先设置某一张图片为封面", toast());
        // The grid's second cell now takes the cover.
        AppDriver.touch(grid.getChildAt(1));
        clickItem(dialog(), 0);
        posters.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("海报上传成功", toast());
        Activity after = driver.follow(posters);
        assertTrue(after instanceof MyJuhui);
        assertTrue(rows((ListView) after.findViewById(R.id.listView_record)).contains("周五火锅局"));
        JSONArray uploaded = new JSONArray();
        for (int i = 0; i < records("posters").length(); i++) {
            if (records("posters").getJSONObject(i).getString("ActivityID").equals(stored.getString("ActivityID"))) {
                uploaded.put(records("posters").getJSONObject(i));
            }
        }
        // Three posters were added and one removed, so two reach the server, the cover second.
        assertEquals(2, uploaded.length());
        assertEquals("0", uploaded.getJSONObject(0).getString("IsFrontCover"));
        assertEquals("1", uploaded.getJSONObject(1).getString("IsFrontCover"));
        // Both sizes of the cover's picture were stored as files on the server.
        assertNotNull(server.file(uploaded.getJSONObject(1).getString("BigPoster")));
        assertNotNull(server.file(uploaded.getJSONObject(1).getString("SmlPoster")));
    }

    /** The planning list of my gatherings (MyJuhui through the gatherings' button). */
    private MyJuhui myGatherings() {
        // Reached through the gatherings list's button, as a member would.
        PlanningActivity gatherings = planning(R.id.lv_juhui);
        gatherings.findViewById(R.id.btnjoin).performClick();
        return (MyJuhui) driver.follow(gatherings);
    }

    /** Editing a gathering: a planned one's steps come prefilled from its detail and the change is stored. */
    @Test
    public void editsAPlannedGathering() throws Exception {
        MyJuhui mine = myGatherings();
        // Only planned gatherings are listed at first.
        assertEquals("[火锅聚餐, 羽毛球约战]", rows((ListView) mine.findViewById(R.id.listView_record)).toString());
        tap(mine, R.id.listView_record, "火锅聚餐");
        // Entry 0 of a planned gathering's dialog starts the edit.
        clickItem(dialog(), 0);
        Activity base = driver.follow(mine);
        assertEquals("火锅聚餐", shown(base, R.id.etJuhuiName));
        assertEquals("美食", shown(base, R.id.etJuhuiFirstType));
        assertEquals("100", shown(base, R.id.etPerCapita));
        type(base, R.id.etJuhuiName, "火锅聚餐（改）");
        base.findViewById(R.id.btnVerify).performClick();
        Activity times = driver.follow(base);
        assertEquals("天河区", shown(times, R.id.etArea));
        assertEquals("珠江新城", shown(times, R.id.etMerchant));
        assertEquals("男", shown(times, R.id.etSex));
        // A maximum of 2 is refused, and the stored maximum stays 12 until a valid value passes.
        type(times, R.id.etPeopleMax, "2");
        times.findViewById(R.id.btnVerify).performClick();
        AppDriver.settle();
        assertEquals("人数设置不正确", toast());
        assertEquals("12", activity("6003").getString("PeoperNumMax"));
        type(times, R.id.etPeopleMax, "6");
        times.findViewById(R.id.btnVerify).performClick();
        AppDriver.settle();
        PublishedActivity posters = (PublishedActivity) driver.follow(times);
        // Step three is opened in edit mode for the same record, 6003.
        assertEquals("6003", posters.getIntent().getStringExtra("actId"));
        assertEquals("edit", posters.getIntent().getStringExtra("type"));
        // a gathering without posters yet loads its poster list once
        assertEquals(1, java.util.Collections.frequency(server.requests, "/HuiHuiApple/ActivityPosterList.ashx"));
        JSONObject stored = activity("6003");
        assertEquals("火锅聚餐（改）", stored.getString("ActivityName"));
        assertEquals("6", stored.getString("PeoperNumMax"));
        // Fields left alone, such as the category id, keep their stored values after the edit.
        assertEquals("11", stored.getString("SecondClassID"));
        assertEquals("1", stored.getString("Status"));
    }

    /** Step 3 of a planned gathering's edit, through its first two steps unchanged. */
    private PublishedActivity editPosters(MyJuhui mine, String name) {
        // Entry 0 opens the edit; both steps are then passed unchanged.
        tap(mine, R.id.listView_record, name);
        clickItem(dialog(), 0);
        Activity base = driver.follow(mine);
        base.findViewById(R.id.btnVerify).performClick();
        Activity times = driver.follow(base);
        times.findViewById(R.id.btnVerify).performClick();
        AppDriver.settle();
        return (PublishedActivity) driver.follow(times);
    }

    /**
     * Answers the big-poster addresses stored for one activity, in stored order.
     */
    private List<String> bigPosters(String activityId) throws JSONException {
        List<String> urls = new ArrayList<String>();
        for (int i = 0; i < records("posters").length(); i++) {
            if (records("posters").getJSONObject(i).getString("ActivityID").equals(activityId)) {
                urls.add(records("posters").getJSONObject(i).getString("BigPoster"));
            }
        }
        return urls;
    }

    /** Editing a gathering: its two posters load at step 3 and go up again with the edit. */
    @Test
    public void editsAGatheringWithPostersAndPublishesThemAgain() throws Exception {
        PublishedActivity posters = editPosters(myGatherings(), "羽毛球约战");
        addPoster(posters);
        addPoster(posters);
        ((GridView) posters.findViewById(R.id.noScrollgridview)).performItemClick(null, 1, 1);
        clickItem(dialog(), 0);
        posters.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        List<String> before = bigPosters("6004");
        // After the submit, following the posters screen yields the gathering list, and the
        // gathering is edited again.
        posters = editPosters((MyJuhui) driver.follow(posters), "羽毛球约战");
        // Two loaded posters plus the "+" cell make three cells.
        assertEquals(3, ((GridView) posters.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
        posters.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("海报上传成功", toast());
        List<String> after = bigPosters("6004");
        assertEquals(2, after.size());
        for (String url : after) {
            // Submitting again uploads the posters under new addresses, so none of the earlier
            // ones remain.
            assertFalse(before.contains(url));
            assertNotNull(server.file(url));
        }
    }

    /** Editing a gathering: a poster picked after a deleted one keeps its own picture; the kept poster goes up unchanged. */
    @Test
    public void aPosterPickedAfterADeletedOneDoesNotReplaceAKeptPoster() throws Exception {
        // This gathering starts with no posters, so the grid holds only the ones added here.
        PublishedActivity posters = editPosters(myGatherings(), "火锅聚餐");
        addPoster(posters, 400);
        addPoster(posters, 500);
        GridView grid = (GridView) posters.findViewById(R.id.noScrollgridview);
        grid.performItemClick(null, 0, 0);
        // Removes the 400-wide poster at position 0, leaving the 500-wide one first.
        clickItem(dialog(), 1);
        addPoster(posters, 600);
        grid.performItemClick(null, 0, 0);
        // Makes the poster now at position 0, the 500-wide one, the cover.
        clickItem(dialog(), 0);
        posters.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("海报上传成功", toast());
        List<Integer> widths = new ArrayList<Integer>();
        for (String url : bigPosters("6003")) {
            widths.add(android.graphics.BitmapFactory.decodeByteArray(server.file(url), 0, server.file(url).length).getWidth());
        }
        // The widths show the 600-wide pick was added after the kept poster rather than put in its
        // place.
        assertEquals(List.of(500, 600), widths);
    }

    /** Planned gatherings are deleted or submitted for audit; underway ones show their members, ended ones their detail. */
    @Test
    public void managesMyGatheringsByStatus() throws Exception {
        MyJuhui mine = myGatherings();
        tap(mine, R.id.listView_record, "羽毛球约战");
        // Entry 1 deletes; the record is gone from the server and the row from the list.
        clickItem(dialog(), 1);
        assertEquals("删除成功", toast());
        assertNull(activity("6004"));
        assertEquals("[火锅聚餐]", rows((ListView) mine.findViewById(R.id.listView_record)).toString());

        tap(mine, R.id.listView_record, "火锅聚餐");
        // Entry 2 submits the gathering for audit, which stores status 2.
        clickItem(dialog(), 2);
        assertEquals("提交成功，请等待审核", toast());
        assertEquals("2", activity("6003").getString("Status"));
        ((RadioButton) mine.findViewById(R.id.radio_activity_audit)).setChecked(true);
        AppDriver.settle();
        // The audit tab lists it together with the gathering already waiting there.
        assertEquals("[火锅聚餐, 读书分享会]", rows((ListView) mine.findViewById(R.id.listView_record)).toString());

        ((RadioButton) mine.findViewById(R.id.radio_activity_underway)).setChecked(true);
        AppDriver.settle();
        tap(mine, R.id.listView_record, "珠江夜游");
        // For an underway gathering, entry 0 opens the members who joined it.
        clickItem(dialog(), 0);
        Activity members = driver.follow(mine);
        assertTrue(members instanceof ActivityMembers);
        List<JSONObject> joiners = items((ListView) members.findViewById(R.id.listView_record));
        assertEquals(2, joiners.size());
        assertEquals("阿明", joiners.get(0).getString("NickName"));
        assertEquals("13800000003", joiners.get(1).getString("Account"));

        ((RadioButton) mine.findViewById(R.id.radio_activity_end)).setChecked(true);
        AppDriver.settle();
        tap(mine, R.id.listView_record, "春季踏青");
        // For an ended gathering, entry 1 opens its detail.
        clickItem(dialog(), 1);
        Activity detail = driver.follow(mine);
        assertEquals("春季踏青", shown(detail, R.id.activityName));
    }

    /** Editing a merchant activity: a planned one's steps come prefilled from its detail; the key dates saved show on the next edit. */
    @Test
    public void editsAPlannedActivityFromItsDetail() throws Exception {
        PlanningActivity activities = planning(R.id.lv_activity);
        activities.findViewById(R.id.btnjoin).performClick();
        Activity mine = driver.follow(activities);
        // Merchant activities are edited from my activities, through the same dialog as
        // gatherings.
        tap(mine, R.id.listView_record, "新春火锅节");
        clickItem(dialog(), 0);
        Activity base = driver.follow(mine);
        assertEquals("新春火锅节", shown(base, R.id.etActName));
        assertEquals("老码头火锅", shown(base, R.id.etMerchant));
        base.findViewById(R.id.btnVerify).performClick();
        Activity prices = driver.follow(base);
        assertEquals("98", shown(prices, R.id.etPriceOld));
        wheel(prices, R.id.etVaildDateS, DATE, 2030, 10, 1);
        wheel(prices, R.id.etVaildDateE, DATE, 2030, 12, 31);
        // The second step's verify opens the third step, whose verify saves the edit.
        prices.findViewById(R.id.btnVerify).performClick();
        driver.follow(prices).findViewById(R.id.btnVerify).performClick();
        AppDriver.settle();
        // Only the end date is checked on the server; the next edit shows both dates saved.
        assertEquals("2030-12-31", activity("5006").getString("KeyVaildDateE"));
        tap(mine, R.id.listView_record, "新春火锅节");
        clickItem(dialog(), 0);
        base = driver.follow(mine);
        base.findViewById(R.id.btnVerify).performClick();
        prices = driver.follow(base);
        assertEquals("2030-10-01", shown(prices, R.id.etVaildDateS));
        assertEquals("2030-12-31", shown(prices, R.id.etVaildDateE));
    }

    /** The merchant and template pickers of a merchant activity's first step return the row tapped. */
    @Test
    public void pickersReturnTheMerchantAndTemplateTapped() throws Exception {
        PlanningActivity activities = planning(R.id.lv_activity);
        activities.findViewById(R.id.btnjoin).performClick();
        Activity mine = driver.follow(activities);
        mine.findViewById(R.id.btnPlanning).performClick();
        Activity base = driver.follow(mine);
        assertTrue(base instanceof ActivityBaseInfo);
        pick(base, R.id.etMerchant, "老码头火锅");
        assertEquals("老码头火锅", shown(base, R.id.etMerchant));
        pick(base, R.id.etActFirstType, "美食");
        base.findViewById(R.id.etActModel).performClick();
        // The template list opens only after the confirmation dialog is accepted.
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        Activity templates = driver.follow(base);
        ListView list = (ListView) templates.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        tap(templates, R.id.listView, "美食品鉴会");
        // The template tap does not close the list itself, so its result is handed back by hand.
        AppDriver.returnResult(templates, base);
        assertEquals("美食品鉴会", shown(base, R.id.etActModel));
        // A template fills the activity's name as well as its own field.
        assertEquals("新品品鉴会", shown(base, R.id.etActName));
    }
}
