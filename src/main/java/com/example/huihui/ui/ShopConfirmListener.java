/*
 * On confirm, joins SelectShop's selection lists into comma-separated strings, returns them with
 * result code 100 and closes the screen. With nothing selected it shows a prompt instead.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.view.View;

final class ShopConfirmListener implements View.OnClickListener {
  final SelectShop shop;


  ShopConfirmListener(SelectShop shop) {
    this.shop = shop;
  }

  @Override
  public final void onClick(View v) {
    // join the selected shops, separated by commas
    if (shop.shopIds != null && shop.shopIds.size() != 0) {
      // Example: shopIds [a, b] appends "a," and then "b". The text is added to whatever the
      // fields already hold, not written into reset fields.
      for (int i = 0; i < shop.shopIds.size(); i++) {
        if ((i + 1) < shop.shopIds.size()) {
          shop.selectedShopId = shop.selectedShopId + shop.shopIds.get(i) + ",";
          shop.selectedShopName = shop.selectedShopName + shop.shopNames.get(i) + ",";
        } else {
          shop.selectedShopId = shop.selectedShopId + shop.shopIds.get(i);
          shop.selectedShopName = shop.selectedShopName + shop.shopNames.get(i);
        }
      }

      // build return intent
      Intent resultIntent = new Intent();
      // The "ShopName" extra carries selectedShopId, built from shopIds, and "ShopId" carries
      // selectedShopName.
      resultIntent.putExtra("ShopName", shop.selectedShopId.toString());
      resultIntent.putExtra("ShopId", shop.selectedShopName.toString());
      shop.setResult(100, resultIntent);
      shop.finish();
    } else {
      shop.showMessage("请先选择所属店铺");
    }
  }
}
