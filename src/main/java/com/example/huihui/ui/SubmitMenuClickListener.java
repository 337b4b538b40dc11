/*
 * Validates the menu form on the owning screen and, if every check passes, starts AddMenuTask or
 * EditCloudMenuTask with the collected strings. Checks run in a fixed order. The first failure
 * shows its message and returns without starting a task, so each click shows at most one message.
 * Each switch or checkbox becomes a "0"/"1" flag, plus the extra fields it unlocks when on. Fields
 * belonging to a switch that is off are sent with their initial "" or "0". infoKey "0" selects the
 * add path; any other value selects the edit path.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class SubmitMenuClickListener
    implements View.OnClickListener
{
    final MyCloudMenuAdd menuAdd;

    SubmitMenuClickListener(MyCloudMenuAdd parent)
    {
        this.menuAdd = parent;
    }

    public final void onClick(View v)
    {
        // Defaults sent when the matching option is off. Each string's role is set by its position
        // in the arrays at the end. For example, numeric fills the edit task's isXG slot and
        // cloumninfo fills xzDays.
        String attrMenuList1 = "";
        String attrMenuList2 = "0";
        String numeric = "0";
        String menuPriceInfo = "";
        String cloumninfo = "";
        String totalNumber = "";
        String availableNumber = "";
        String piecedPrice = "0";
        String friendlyPrice = "0";
        String price = "0";
        String menuDetails = "";
        String temNumberID = "";
        String isPriceChange = "0";
        String strLogoChanged = "0";
        
        if (this.menuAdd.publicSwitch.isChecked())
        {
            // If grades exist but none is picked, the submit stops. With no grades at all, an
            // empty id list is accepted.
            if ((this.menuAdd.vipGradeArray.length() != 0) && (this.menuAdd.gradeIdList.size() == 0))
            {
            	menuAdd.showMessage("请选择菜单公开范围");
                return;
            }
            // Joins the selected grade ids with commas and no trailing comma. Ids 3, 5 and 8 give
            // "3,5,8"; a single id 3 gives "3".
            for (int j = 0; j < this.menuAdd.gradeIdList.size(); j++)
                if (j < -1 + this.menuAdd.gradeIdList.size())
                    attrMenuList1 = attrMenuList1 + this.menuAdd.gradeIdList.get(j) + ",";
                else
                    attrMenuList1 = attrMenuList1 + this.menuAdd.gradeIdList.get(j);
            attrMenuList2 = "1";
        }
        
        // Quantity fields are checked only while limitSwitch is on, and the day count only when
        // limitDaySwitch is also on. A value that is blank after trim counts as empty.
        if (this.menuAdd.limitSwitch.isChecked())
        {
            numeric = "1";
            totalNumber = this.menuAdd.totalNumEdit.getText().toString().trim();
            if (TextUtils.isEmpty(totalNumber))
            {
            	menuAdd.showMessage("请输入总份数");
                return;
            }
            availableNumber = this.menuAdd.availableNumEdit.getText().toString().trim();
            if (TextUtils.isEmpty(availableNumber))
            {
            	menuAdd.showMessage("请输入可用份数");
                return;
            }
            if (this.menuAdd.limitDaySwitch.isChecked())
            {
                menuPriceInfo = "1";
                cloumninfo = this.menuAdd.daysEdit.getText().toString().trim();
                if (TextUtils.isEmpty(cloumninfo))
                {
                	menuAdd.showMessage("请输入天数");
                    return;
                }
            }
            else
                menuPriceInfo = "0";
        }
        // isPriceChange and friendlyPrice are plain flags with no extra fields to validate.
        if (this.menuAdd.specialSwitch.isChecked())
            isPriceChange = "1";
        if (this.menuAdd.toShopCheck.isChecked())
            friendlyPrice = "1";
        
        if (this.menuAdd.deliverCheck.isChecked())
        {
            price = "1";
            menuDetails = this.menuAdd.deliverPriceEdit.getText().toString().trim();
            if (TextUtils.isEmpty(menuDetails))
            {
            	menuAdd.showMessage("请输入打包费");
                return;
            }
        }
        if (this.menuAdd.vipSwitch.isChecked())
        {
            if (this.menuAdd.vipGradeArray.length() != 0)
            {
                // Builds "gradeId,price" pairs joined by "|". For example, grades 3 and 5 priced
                // 10 and 12 give "3,10|5,12". An empty vipPrice on any entry stops the submit. The
                // prices come from vipPriceArray, which VipPriceTextWatcher writes as each field
                // is edited.
                for (int kk = 0; kk < this.menuAdd.vipPriceArray.length(); kk++)
                    try
                    {
                        JSONObject gradePrice = this.menuAdd.vipPriceArray.getJSONObject(kk);
                        if (gradePrice.getString("vipPrice").equals(""))
                        {
                        	menuAdd.showMessage("会员价格不能为空");
                            return;
                        }
                        if (kk < -1 + this.menuAdd.vipPriceArray.length())
                            temNumberID = temNumberID + gradePrice.getString("VIPCardGradeID") + "," + gradePrice.getString("vipPrice") + "|";
                        else
                            temNumberID = temNumberID + gradePrice.getString("VIPCardGradeID") + "," + gradePrice.getString("vipPrice");
                    }
                    catch (JSONException e)
                    {
                        // A JSONException on one entry is only printed, and the loop moves on to
                        // the next entry.
                        e.printStackTrace();
                    }
            }
            // The flag is "1" whenever vipSwitch is on, even when there are no grades and the
            // price string is empty.
            piecedPrice = "1";
        }
        // Name, both prices and shop are checked after the option fields, so option errors are
        // reported first.
        String strMenuName = this.menuAdd.menuNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(strMenuName))
        {
        	menuAdd.showMessage("请输入菜单名称");
            return;
        }
        String strMenuPirce = this.menuAdd.menuPriceEdit.getText().toString().trim();
        if (TextUtils.isEmpty(strMenuPirce))
        {
        	menuAdd.showMessage("请输入菜单价格");
            return;
        }
        String strMenuPriceCC = this.menuAdd.menuCcPriceEdit.getText().toString().trim();
        if (TextUtils.isEmpty(strMenuPriceCC))
        {
        	menuAdd.showMessage("请输入城与城价格");
            return;
        }
        String shopName = this.menuAdd.shopText.getText().toString().trim();
        if (TextUtils.isEmpty(shopName))
        {
        	menuAdd.showMessage("请选择店铺");
            return;
        }
        String description = this.menuAdd.menuDetailEdit.getText().toString().trim();
        // A new menu (infoKey "0") must have a picture chosen. An edited menu may keep its old
        // picture, which strLogoChanged reports.
        if ((this.menuAdd.infoKey.equals("0")) && (!this.menuAdd.logoChanged))
        {
        	menuAdd.showMessage("请上传图片");
            return;
        }
        String zdyParameter = "";
        if (this.menuAdd.logoChanged)
            strLogoChanged = "1";
        // attributeObject is static on MyCloudMenuAdd. Its whole JSON text is sent only when it
        // holds a non-empty AttributeList; otherwise zdyParameter stays "".
        if (MyCloudMenuAdd.attributeObject.has("AttributeList"))
            try
            {
                if ((MyCloudMenuAdd.attributeObject.getJSONArray("AttributeList") != null) && (MyCloudMenuAdd.attributeObject.getJSONArray("AttributeList").length() != 0))
                    zdyParameter = MyCloudMenuAdd.attributeObject.toString();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        if (this.menuAdd.infoKey.equals("0"))
        {
            // Add path: 20 values, starting with menuClassId and without strLogoChanged.
            new AddMenuTask(menuAdd, (byte)0).execute(new String[] {
                    this.menuAdd.menuClassId, strMenuName, strMenuPirce, this.menuAdd.shopIds, attrMenuList2, attrMenuList1, numeric, totalNumber, availableNumber, friendlyPrice, price, menuDetails, piecedPrice, temNumberID, description, zdyParameter, strMenuPriceCC, isPriceChange, menuPriceInfo, cloumninfo });
            return;
        }
        
        // Edit path: 21 values, with cloudMenuId first and strLogoChanged at index 16. This
        // matches the order EditCloudMenuTask reads, for example index 4 as isInside, 13 as
        // menuPrices and 20 as xzDays.
        new EditCloudMenuTask(menuAdd, (byte)0).execute(new String[] {
                this.menuAdd.cloudMenuId, strMenuName, strMenuPirce, this.menuAdd.shopIds, attrMenuList2, attrMenuList1, numeric, totalNumber, availableNumber, friendlyPrice, price, menuDetails, piecedPrice, temNumberID, description, zdyParameter, strLogoChanged, strMenuPriceCC, isPriceChange, menuPriceInfo, cloumninfo });
    }
}
