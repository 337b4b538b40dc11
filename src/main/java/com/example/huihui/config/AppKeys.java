/*
 * Holds app-wide string constants used as field or key names, plus four lookup tables that map
 * server-side codes to Chinese display labels. The constants are plain mutable statics, and
 * several pairs share one value: both account keys are "Account", both activity keys "Activity",
 * both service keys "Service", both upper-case no keys "NO" and both ZhuDays keys "ZhuDays".
 * Either name of such a pair therefore reaches the same entry. The tables are built once, in the
 * static initialiser, when the class is first used.
 */
package com.example.huihui.config;

import java.util.HashMap;
import java.util.Map;

public final class AppKeys {
    public static String accountKey = "Account";
    public static String accountNameKey = "Account";
    public static String activityKey = "Activity";
    public static String activityTypeKey = "Activity";
    public static String addressKey = "Address";
    public static String appPkgUrlKey = "AppPkgUrl";
    public static String attentionJsonKey = "AttentionJson";
    public static String auctionKey = "Auction";
    public static String auditKey = "Audit";
    public static String birthdayKey = "Birthday";
    public static String cardLogoKey = "CardLogo";
    public static String confPwdKey = "ConPwd";
    public static String contactCountKey = "ContactCount";
    public static String contactKey = "Contact";
    public static String coreIntroKey = "CoreIntro";
    public static String dynamicContentKey = "DynamicContent";
    public static String emailKey = "Email";
    public static String expenditureKey = "Expenditure";
    public static String fanliRateKey = "FanliRate";
    public static String imageKey = "Image";
    public static String imageUrlKey = "ImageUrl";

    /**
     * Null only until class initialisation, when the static block below replaces it with a filled
     * map.
     */
    public static Map<String, String> incomeExpenditureLabels = null;
    public static String incomeKey = "Income";
    public static String invalidKey = "Invalid";
    public static String invitedCountKey = "InvitedCount";
    public static String invitedJsonKey = "InvitedJson";
    public static String invitingCountKey = "InvitingCount";
    public static String invitingJsonKey = "InvitingJson";
    public static String isDailiKey = "IsDaili";
    public static String joinedKey = "Joined";
    public static String levelKey = "Level";
    public static String lidianDateKey = "LidianDate";
    public static String liveAddressKey = "LiveAddress";
    public static String mapXKey = "MapX";
    public static String mapYKey = "MapY";
    public static String mctFansCountKey = "MctFansCount";
    public static String mctFansJsonKey = "MctFansJson";
    public static String memFansCountKey = "MemFansCount";
    public static String memIdKey = "MemId";
    public static String memInviteJsonKey = "MemInviteJson";
    /**
     * These two keys begin with a lower-case letter, and lookups are case-sensitive, so "MemberId"
     * would not match.
     */
    public static String memberCodeKey = "memberCode";
    public static String memberIdKey = "memberId";
    public static String nickKey = "Nick";
    public static String nickNameKey = "NickName";
    public static String newFriendsStatusKey = "NewFriendsStatus";
    public static String noKey = "No";
    public static String noUpperAltKey = "NO";
    public static String noUpperKey = "NO";
    public static String notCertifiedKey = "NotCertified";
    public static String otherKey = "Other";
    public static String panicBuyGoodsKey = "PanicBuyGoods";
    public static Map<String, String> paymentTypeLabels = null;
    public static String photoMidUrlKey = "PhotoMidUrl";
    public static String planeEndCityIdKey = "PlaneEndCityId";
    public static String planeEndCityKey = "PlaneEndCity";
    public static String planeStartCityIdKey = "PlaneStartCityId";
    public static String planeStartCityKey = "PlaneStartCity";
    /**
     * Same value as the key PreferenceAccountProvider uses for the stored password.
     */
    public static String pwdKey = "pwd";
    public static String realNameKey = "RealName";
    public static String ruzhuDateKey = "RuzhuDate";
    public static String searchPhoneJsonKey = "SearchPhoneJson";
    public static String serverTimeDiffKey = "serverTimeDiff";
    public static String serviceKey = "Service";
    public static String serviceTypeKey = "Service";
    public static String sexKey = "Sex";

    public static Map<String, String> statusLabels = null;
    public static String toBePaidKey = "ToBePaid";

    public static String tripleValueKey = "72,162,245";
    public static String validKey = "Valid";

    public static Map<String, String> voucherStatusLabels = null;
    public static String versionNumberKey = "VersionNumber";
    public static String xiaofeiFanliKey = "Xiaofeifanli";
    public static String xiechengCityIdKey = "XiechengCityId";
    public static String xiechengCityKey = "XiechengCity";
    public static String xiechengMapXKey = "XiechengMapX";
    public static String xiechengMapYKey = "XiechengMapY";
    public static String zhuDaysAltKey = "ZhuDays";
    public static String zhuDaysKey = "ZhuDays";

    static {
        // Each table is a HashMap, so iterating over it does not follow insertion order, and get
        // on a code missing from a table returns null rather than a default label.
        incomeExpenditureLabels = new HashMap<>();
        paymentTypeLabels = new HashMap<>();
        statusLabels = new HashMap<>();
        voucherStatusLabels = new HashMap<>();
        // These entries take their keys from incomeKey and expenditureKey as they stand at
        // initialisation, so reassigning those fields later does not rekey the map. For example,
        // get("Income") keeps returning the income label.
        incomeExpenditureLabels.put(incomeKey, "收入");
        incomeExpenditureLabels.put(expenditureKey, "支出");
        // Keys must match payment-type codes exactly and with the same case; any unlisted code
        // yields null.
        paymentTypeLabels.put("Consumption", "消费");
        paymentTypeLabels.put("Preferentia", "优惠");
        paymentTypeLabels.put("SecurityDeposit", "交易担保金");
        paymentTypeLabels.put("MerchantRebatesRes", "商户返利（资源达人）");
        paymentTypeLabels.put("MerchantRebatesLife", "商户返利（生活达人）");
        paymentTypeLabels.put("RewardDirect", "平台奖励（直接）");
        paymentTypeLabels.put("RewardIndirect", "平台奖励（间接）");
        paymentTypeLabels.put("Recharge", "充值");
        paymentTypeLabels.put("Withdrawal", "提现");
        paymentTypeLabels.put("MctRefRewards", "商户推荐奖励");
        paymentTypeLabels.put("IntegralExchange", "积分兑换");
        paymentTypeLabels.put("AnyTimeReturn", "会员手动退款");
        paymentTypeLabels.put("ExpiredReturn", "KEY值过期系统自动退款");
        paymentTypeLabels.put("RewardPromotion", "平台推广奖励");
        statusLabels.put("HasCompleted", "已完成");
        statusLabels.put("WAProcessing", "处理中");
        // Voucher statuses are keyed by the strings "0" to "3", so a numeric status must be
        // converted first. get("1") finds the used label, while get(Integer.valueOf(1)) returns
        // null because an Integer never equals a String.
        voucherStatusLabels.put("0", "未使用");
        voucherStatusLabels.put("1", "已使用");
        voucherStatusLabels.put("2", "已退款");
        voucherStatusLabels.put("3", "已过期");
    }
}
