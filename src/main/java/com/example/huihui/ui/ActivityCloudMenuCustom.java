/*
 * Screen for customizing one dish from a menu list before adding it. onCreate parses the menu JSON
 * from the intent, shows the entry at the given position, sets the quantity to 1, and wires the
 * minus, plus and save buttons to their listeners. It shares the running order total with
 * MenuListAdapter.totalPrice and with the list screen's totalPriceView; finish restores both to
 * openTotal whatever the buttons changed.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huihui.adapter.MenuListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCloudMenuCustom extends BaseActivity implements AdapterView.OnItemClickListener{
    
    private Button plusButton;
    private Button saveButton;
    
    Button minusButton;
    
    static String TAG = "ActivityCloudMenuCustom";
    Activity activity = this;
    private ListView listView;
    CategoryMenuAdapter sideAdapter;
    private CloudMenuAttributeAdapter menuAdapter;
    EditText menuNumberInput;
    ActivityCloudMenuList menuList;
    private TextView menuNameView;
    private String menuListJson;
    JSONArray menuArray;
    JSONObject currentMenu;
    private String positionText;
    int menuPosition;
    int selectedIndex = -1;
    JSONArray selectedItems = new JSONArray();
    JSONArray customItems = new JSONArray();
    Boolean changed = false;
    /** The menu's total when this screen opened; saving sets it (and the total) to it plus the quantity ordered, priced; leaving sets the total back to it. */
    double openTotal = MenuListAdapter.totalPrice;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_menu_custom);
        initTitleBar();
        initBackButton();
        initBackButton();
        // finish writes the restored total to this instance's totalPriceView.
        menuList = ActivityCloudMenuList.getInstance();
        menuListJson = getIntent().getStringExtra("menuList");
        positionText = getIntent().getStringExtra("position");
        // Integer.parseInt throws when the position extra is missing or not numeric, before any
        // view is set up.
        menuPosition = Integer.parseInt(positionText);
        menuNameView = (TextView) findViewById(R.id.menuName);
        try {
            // A parse failure or an out-of-range position is only printed: currentMenu stays null
            // and the name stays blank, but the screen still opens.
            menuArray = new JSONArray(menuListJson);
            currentMenu = menuArray.getJSONObject(menuPosition);
            menuNameView.setText(currentMenu.getString("MenuName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        minusButton = (Button) findViewById(R.id.btnMinus);
        minusButton.setOnClickListener(new MenuCountMinusListener(this));
        plusButton = (Button) findViewById(R.id.btnPlus);
        plusButton.setOnClickListener(new MenuCountIncreaseClickListener(this));
        saveButton = (Button) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new AddMenuItemListener(this));
        menuNumberInput = (EditText) findViewById(R.id.menuNumber);
        // The quantity starts at 1 on every opening.
        menuNumberInput.setText("1");
        menuAdapter = new CloudMenuAttributeAdapter(this, this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(menuAdapter);
        listView.setOnItemClickListener(this);
        menuAdapter.notifyDataSetChanged();
    }
    
    /** Leaving (返回, back or save) drops the + and − not saved from the menu's total. */
    @Override
    public void finish() {
        MenuListAdapter.totalPrice = openTotal;
        // The total is shown as the double's default string followed by 元, e.g. 25.5元 or 30.0元.
        menuList.totalPriceView.setText(openTotal + "元");
        super.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
