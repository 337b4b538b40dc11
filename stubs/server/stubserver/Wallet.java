// Part of the server stand-in (see StandInServer): the wallet area's addresses; its records sit in seed.json under "wallet".
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

final class Wallet extends Area {
    Wallet(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            case "MobileSMSCode.ashx":
                return smsCode(request);
            case "Recharge.ashx":
                return recharge(request);
            case "UnionMobileRecharge.ashx":
                return unionpayRecharge(request);
            case "RealAttestationReq.ashx":
                return realNameRequest(request);
            case "RealAttestation.ashx":
                return realNameStatus(request);
            case "BankCarList.ashx":
                return bankCards(request);
            case "BankCarAdd.ashx":
                return addBankCard(request);
            case "CNAPSList.ashx":
                return branches(request);
            case "DefaultBank.ashx":
                return defaultBankCard(request);
            case "DeleteBank.ashx":
                return deleteBankCard(request);
            case "BankCardVerification.ashx":
                return verifyBankCard(request);
            case "TransactionRecords.ashx":
                return transactions(request);
            case "MemberWithdrawalsRecord.ashx":
                return withdrawals(request);
            case "MemberWithdrawal.ashx":
                return withdraw(request);
            case "PaymentRecord.ashx":
                return cashierRequests(request);
            case "PaymentConfirm.ashx":
                return payCashierRequest(request);
            case "PaymentRefuse.ashx":
                return refuseCashierRequest(request);
            case "MemberTransfer.ashx":
                return transfer(request);
            case "AppConfigInfo.ashx":
                return appConfig(request);
            case "VIPCardMemberZHDetail.ashx":
                return vipAccount(request);
            case "VIPCardMemberZHHistory.ashx":
                return vipAccountHistory(request);
            case "SetVIPCardMemberGrade_2.ashx":
                return setVipGrade(request);
            default:
                return null;
        }
    }

    private static final JSONObject LOST = failure("用户信息丢失，请重新登录");

    /** The member's real-name record, or null while the member has never applied. */
    JSONObject realName(String memberId) throws JSONException {
        return find(records("wallet", "realNames"), "memberId", memberId);
    }

    /** A member's balance change: the new balance kept and a line in the balance history. */
    private void book(JSONObject member, String operation, String type, String status, double amount, String description)
            throws JSONException {
        double change = "Income".equals(operation) ? amount : -amount;
        member.put("balance", Math.round((member.optDouble("balance", 0) + change) * 100) / 100.0);
        String time = now();
        JSONObject record = new JSONObject().put("memberId", member.getString("memberId"))
                .put("transactionNumber", "JY" + time.replaceAll("\\D", "") + nextId())
                .put("transactionDate", time).put("tradingOperations", operation).put("transactionType", type)
                .put("status", status).put("amount", amount).put("description", description);
        records("wallet", "transactions").put(record);
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    private JSONObject smsCode(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        sendCode(member.getString("account"));
        return success().put("msg", "短信验证码已发送至" + member.getString("account"));
    }

    /** Recharge from a verified card of the member: payment password, then the SMS code last sent to the member's phone. */
    private JSONObject recharge(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject card = card(member, request.get("memberBankCardId"));
        double amount = amount(request.text("rechargeAmount"), 0);
        if (card == null || !"VerificationSucc".equals(card.getString("Status"))) {
            return failure("请选择已验证的银行卡");
        }
        if (amount <= 0) {
            return failure("充值金额不正确");
        }
        if (!member.optString("payPassword").equals(request.get("password"))) {
            return failure("支付密码错误");
        }
        if (!takeCode(member.getString("account"), request.get("smsCode"))) {
            return failure("短信验证码错误");
        }
        book(member, "Income", "充值", "HasCompleted", amount,
                "从" + bankName(card.getString("OrgCode")) + "（尾号" + tail(card) + "）充值<font color='#339900'>" + money(amount) + "</font>元");
        return success().put("msg", "充值成功，当前余额" + money(member.getDouble("balance")) + "元");
    }

    /** A UnionPay order is made and handed to the plug-in; the balance grows only when UnionPay reports it paid. */
    private JSONObject unionpayRecharge(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        double amount = amount(request.text("amount"), 0);
        if (amount < 1) {
            return failure("充值金额不能小于1元");
        }
        String orderId = "UP" + nextId();
        records("wallet", "unionpayOrders").put(new JSONObject().put("orderId", orderId)
                .put("memberId", member.getString("memberId")).put("amount", amount).put("status", "Unpaid").put("createDate", now()));
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Req\"><merchantOrderId>" + orderId
                + "</merchantOrderId><merchantOrderAmt>" + Math.round(amount * 100) + "</merchantOrderAmt></upomp>";
        return success().put("msg", "订单已生成，正在打开银联支付").put("respXml", xml).put("tranEnvironment", "1");
    }

    private JSONObject realNameRequest(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        String realName = request.text("realName").trim();
        String idNumber = request.text("iDNumber").trim();
        JSONObject record = realName(member.getString("memberId"));
        if (realName.isEmpty() || idNumber.length() != 18) {
            return failure("请填写正确的姓名和身份证号");
        }
        if (!request.files.containsKey("iDCardPositive") || !request.files.containsKey("iDCardNegative")) {
            return failure("请上传完整的身份证图片");
        }
        if (record != null && ("Valid".equals(record.getString("VldStatus")) || "Audit".equals(record.getString("VldStatus")))) {
            return failure("Valid".equals(record.getString("VldStatus")) ? "您已通过实名认证" : "您的实名认证正在审核中，请勿重复提交");
        }
        if (record == null) {
            record = new JSONObject().put("memberId", member.getString("memberId"));
            records("wallet", "realNames").put(record);
        }
        record.put("VldStatus", "Audit").put("RealName", realName).put("IDNumber", idNumber)
                .put("IDCardPositive", server.store(request.files.get("iDCardPositive")))
                .put("IDCardNegative", server.store(request.files.get("iDCardNegative")));
        return success().put("msg", "实名认证已提交，请等待审核");
    }

    private JSONObject realNameStatus(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject record = realName(member.getString("memberId"));
        String status = record == null ? "NotCertified" : record.getString("VldStatus");
        String msg;
        switch (status) {
            case "Valid":
                msg = "您已通过实名认证，可以绑定银行卡、充值和提现。";
                break;
            case "Audit":
                msg = "您的实名认证资料正在审核中，请耐心等待。";
                break;
            case "Invalid":
                msg = "您的实名认证未通过：" + record.optString("Reason", "身份证图片不清晰") + "，请重新提交。";
                break;
            default:
                msg = "您还未进行实名认证，认证后才能充值和提现。";
        }
        JSONObject attestation = new JSONObject().put("VldStatus", status)
                .put("RealName", record == null ? "" : record.getString("RealName"))
                .put("IDNumber", record == null ? "" : record.getString("IDNumber"));
        return success().put("msg", msg).put("realAttestation", attestation);
    }

    /** A card of the member by its id, or null. */
    private JSONObject card(JSONObject member, String cardId) throws JSONException {
        JSONObject card = find(records("wallet", "bankCards"), "MemberBankCardId", cardId);
        return card != null && card.getString("memberId").equals(member.getString("memberId")) ? card : null;
    }

    private String bankName(String orgCode) throws JSONException {
        JSONObject bank = find(records("wallet", "banks"), "OrgCode", orgCode);
        return bank == null ? "银行卡" : bank.getString("OrgName");
    }

    private static String tail(JSONObject card) throws JSONException {
        String number = card.getString("CardNumber");
        return number.substring(Math.max(0, number.length() - 4));
    }

    /** The member's cards: all of them ("ALL") or those of one status (e.g. "VerificationSucc"). */
    private JSONObject bankCards(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        String type = request.text("bnkListType");
        JSONArray cards = records("wallet", "bankCards");
        JSONArray list = new JSONArray();
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.getJSONObject(i);
            if (card.getString("memberId").equals(member.getString("memberId"))
                    && ("ALL".equals(type) || type.equals(card.getString("Status")))) {
                list.put(new JSONObject(card.toString()).put("BankName", bankName(card.getString("OrgCode"))));
            }
        }
        return success().put("memberBankCard", list);
    }

    private JSONObject addBankCard(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject realName = realName(member.getString("memberId"));
        String number = request.text("cardNumber").replace(" ", "");
        String orgCode = request.text("orgCode");
        JSONObject branch = find(records("wallet", "branches"), "OrgValue", request.get("orgValue"));
        if (realName == null || !"Valid".equals(realName.getString("VldStatus"))) {
            return failure("请先通过实名认证再绑定银行卡");
        }
        if (number.length() < 12 || !number.matches("\\d+")) {
            return failure("银行卡号不正确");
        }
        if (branch == null || !orgCode.equals(branch.getString("OrgCode"))) {
            return failure("请选择所选银行的开户网点");
        }
        if (find(records("wallet", "bankCards"), "CardNumber", number) != null) {
            return failure("该银行卡已绑定");
        }
        records("wallet", "bankCards").put(new JSONObject().put("MemberBankCardId", nextId())
                .put("memberId", member.getString("memberId")).put("OrgCode", orgCode).put("OrgValue", branch.getString("OrgValue"))
                .put("BranchName", branch.getString("OrgName")).put("CardNumber", number)
                .put("IDCard", realName.getString("IDNumber")).put("Status", "PaySucc").put("IsDefault", false)
                .put("VerifyAmount", "0.0" + (1 + number.charAt(number.length() - 1) % 9)));
        return success().put("msg", "银行卡添加成功，我们已向该卡打入一笔小额款项，请查收后验证");
    }

    /** Bank branches of one bank, those whose name holds the search text. */
    private JSONObject branches(Request request) throws JSONException {
        JSONArray branches = records("wallet", "branches");
        String text = request.text("OrgName").trim();
        JSONArray list = new JSONArray();
        for (int i = 0; i < branches.length(); i++) {
            JSONObject branch = branches.getJSONObject(i);
            if (branch.getString("OrgCode").equals(request.get("OrgCode")) && branch.getString("OrgName").contains(text)) {
                list.put(new JSONObject().put("OrgName", branch.getString("OrgName")).put("OrgValue", branch.getString("OrgValue")));
            }
        }
        return success().put("cNAPSInfo", list);
    }

    private JSONObject defaultBankCard(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject card = card(member, request.get("MemberBankCardId"));
        if (card == null) {
            return failure("银行卡不存在");
        }
        if (!"VerificationSucc".equals(card.getString("Status"))) {
            return failure("只有验证成功的银行卡才能设为默认");
        }
        JSONArray cards = records("wallet", "bankCards");
        for (int i = 0; i < cards.length(); i++) {
            JSONObject other = cards.getJSONObject(i);
            if (other.getString("memberId").equals(member.getString("memberId"))) {
                other.put("IsDefault", other == card);
            }
        }
        return success().put("msg", "已设为默认银行卡");
    }

    private JSONObject deleteBankCard(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject card = card(member, request.get("MemberBankCardId"));
        if (card == null) {
            return failure("银行卡不存在");
        }
        remove(records("wallet", "bankCards"), "MemberBankCardId", card.getString("MemberBankCardId"));
        return success().put("msg", "银行卡已删除");
    }

    /** A new card is verified with the small amount the bank paid into it. */
    private JSONObject verifyBankCard(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject card = card(member, request.get("memberBankCardId"));
        if (card == null || !("PaySucc".equals(card.getString("Status")) || "Verification".equals(card.getString("Status")))) {
            return failure("该银行卡无需验证");
        }
        if (amount(request.text("playMoney"), -1) != amount(card.optString("VerifyAmount"), -2)) {
            return failure("验证金额不正确");
        }
        card.put("Status", "VerificationSucc");
        return success().put("msg", "银行卡验证成功");
    }

    /** The member's balance history, newest first, of one kind (Income or Expenditure), ten a page. */
    private JSONObject transactions(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONArray all = records("wallet", "transactions");
        JSONArray list = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject record = all.getJSONObject(i);
            if (record.getString("memberId").equals(member.getString("memberId"))
                    && record.getString("tradingOperations").equals(request.get("tradOpt"))) {
                list.put(record);
            }
        }
        return success().put("transactionRecords", page(list, request.get("pageIndex"), null));
    }

    private JSONObject withdrawals(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONArray all = records("wallet", "withdrawals");
        JSONArray list = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).getString("memberId").equals(member.getString("memberId"))) {
                list.put(all.getJSONObject(i));
            }
        }
        return success().put("Income", member.optDouble("balance", 0)).put("WithdrawalsRecord", page(list, request.get("pageIndex"), null));
    }

    private JSONObject withdraw(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject card = card(member, request.get("memberBankCardId"));
        double amount = amount(request.text("amount"), 0);
        if (card == null || !"VerificationSucc".equals(card.getString("Status"))) {
            return failure("请选择已验证的银行卡");
        }
        if (amount < 10) {
            return failure("提现金额不能小于10元");
        }
        if (amount > member.optDouble("balance", 0)) {
            return failure("提现金额不能大于可提现金额（" + money(member.optDouble("balance", 0)) + "元）");
        }
        String bank = bankName(card.getString("OrgCode"));
        String description = "提现至" + bank + "（尾号" + tail(card) + "），预计1-3个工作日到账";
        book(member, "Expenditure", "提现", "WAProcessing", amount, description);
        String number = card.getString("CardNumber");
        records("wallet", "withdrawals").put(new JSONObject().put("memberId", member.getString("memberId"))
                .put("BankName", bank).put("AccountNo", number.substring(0, 4) + " **** **** " + tail(card))
                .put("CreateDate", now()).put("Status", "Pending").put("Amount", amount).put("Descript", description));
        return success().put("msg", "提现申请已提交，预计1-3个工作日到账");
    }

    /** The cashier requests waiting for the member to pay. */
    private JSONObject cashierRequests(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONArray all = records("wallet", "cashierRequests");
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject record = all.getJSONObject(i);
            if (record.getString("memberId").equals(member.getString("memberId")) && "Pending".equals(record.getString("status"))) {
                list.put(record);
            }
        }
        return success().put("paymentRecord", list);
    }

    /** A pending cashier request of the member, or null. */
    private JSONObject pendingRequest(JSONObject member, String id) throws JSONException {
        JSONObject record = find(records("wallet", "cashierRequests"), "cashRegisterRecordId", id);
        return record != null && record.getString("memberId").equals(member.getString("memberId"))
                && "Pending".equals(record.getString("status")) ? record : null;
    }

    private JSONObject payCashierRequest(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject record = pendingRequest(member, request.get("cashRegisterRecordId"));
        if (record == null) {
            return failure("该收款单已处理或不存在");
        }
        if (!member.optString("payPassword").equals(request.get("password"))) {
            return failure("支付密码错误");
        }
        double amount = record.getDouble("amount");
        if (amount > member.optDouble("balance", 0)) {
            return failure("余额不足，请先充值");
        }
        book(member, "Expenditure", "消费", "HasCompleted", amount,
                "在" + record.getString("merchantName") + "（" + record.getString("merchantShopName") + "）消费，单号" + record.getString("cashRegisterRecordNumber"));
        record.put("status", "Paid").put("payDate", now());
        return success().put("msg", "付款成功");
    }

    private JSONObject refuseCashierRequest(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject record = pendingRequest(member, request.get("crrId"));
        if (record == null) {
            return failure("该收款单已处理或不存在");
        }
        record.put("status", "Refused");
        return success().put("msg", "已拒绝该笔付款");
    }

    /** From the member's balance to the account (phone) of another member, a cashier. */
    private JSONObject transfer(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject payee = memberByAccount(request.text("cashierAccount").trim());
        double amount = amount(request.text("amount"), 0);
        if (payee == null) {
            return failure("收款账号不存在");
        }
        if (payee == member) {
            return failure("不能向自己的账号转账");
        }
        if (amount <= 0) {
            return failure("转账金额不正确");
        }
        if (amount > member.optDouble("balance", 0)) {
            return failure("余额不足，请先充值");
        }
        book(member, "Expenditure", "转账", "HasCompleted", amount, "转账给" + payee.getString("account"));
        book(payee, "Income", "转账", "HasCompleted", amount, "收到" + member.getString("account") + "的转账");
        return success().put("msg", "转账成功");
    }

    private JSONObject appConfig(Request request) throws JSONException {
        if (member(request) == null) {
            return LOST;
        }
        JSONObject config = find(records("wallet", "appConfig"), "Key", "BackMoney");
        return config == null ? failure("暂无说明") : success().put("AppconfigSession", config);
    }

    /**
     * A VIP card member (a card a member holds, the cards area's memberCards) as its merchant's owner sees it: only a
     * holder of a card of the asking member's merchant.
     */
    private JSONObject vipMember(Request request) throws JSONException {
        JSONObject owner = memberById(request.get("MemberId"));
        JSONObject held = find(records("cards", "memberCards"), "MemberCardID", request.get("xMemberID"));
        JSONObject merchant = held == null ? null : find(records("merchant", "merchants"), "MerchantID", held.getString("MerchantID"));
        return owner == null || merchant == null || !owner.getString("memberId").equals(merchant.optString("MemberId")) ? null : held;
    }

    private JSONObject vipAccount(Request request) throws JSONException {
        JSONObject held = vipMember(request);
        if (held == null) {
            return failure("会员不存在");
        }
        JSONObject member = memberById(held.getString("MemberID"));
        JSONObject grade = find(records("cards", "grades"), "VIPCardGradeID", held.optString("GradeID"));
        JSONObject account = find(records("wallet", "vipAccounts"), "vipMemberId", held.getString("MemberCardID"));
        return success().put("RealName", member.getString("name")).put("CardNumber", held.getString("CardNumber"))
                .put("Balance", money(held.getDouble("Balance"))).put("GradeName", grade == null ? "" : grade.getString("GradeName"))
                .put("PhotoBigUrl", member.optString("photoMidUrl"))
                .put("OrderDetailList", account == null ? new JSONArray() : account.getJSONArray("menuOrders"))
                .put("OrderList", account == null ? new JSONArray() : account.getJSONArray("orders"));
    }

    /** The held card's transactions (the cards area's cardRecords), newest first. */
    private JSONObject vipAccountHistory(Request request) throws JSONException {
        JSONObject held = vipMember(request);
        if (held == null) {
            return failure("会员不存在");
        }
        JSONArray all = records("cards", "cardRecords");
        JSONArray list = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject r = all.getJSONObject(i);
            if (r.getString("MemberCardID").equals(held.getString("MemberCardID"))) {
                list.put(new JSONObject().put("Amount", r.getString("Amount")).put("TransDate", r.getString("TransDate"))
                        .put("TransactionNumber", r.getString("TransactionNumber")).put("TransTypeName", r.getString("TransTypeName")));
            }
        }
        return success().put("RecordList", list);
    }

    private JSONObject setVipGrade(Request request) throws JSONException {
        JSONObject held = vipMember(request);
        if (held == null) {
            return failure("会员不存在");
        }
        JSONObject grade = find(records("cards", "grades"), "VIPCardGradeID", request.get("VIPCardGradeID"));
        if (grade == null || !grade.getString("VipCardID").equals(held.getString("VIPCardID"))) {
            return failure("会员卡等级不存在");
        }
        held.put("GradeID", grade.getString("VIPCardGradeID"));
        return success().put("msg", "会员等级已修改为" + grade.getString("GradeName"));
    }
}
