/*
 * Shows one ticket passed in as a JSON string under the "ticket" extra. It fills in the title, the
 * description and the MinDateTime value. A parse error or a missing key is only printed and leaves
 * the remaining fields unset. The publish button and the shop and member rows are wired to
 * listeners that hold this activity. They work with the two list panels and the isExpanded and
 * isSelected flags.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTicketDetail extends BaseActivity {
    private static String TAG = "MyTicketDetail";

    Activity activity;

    String ticketJson;

    /**
     * Stays null if the extra does not parse.
     */
    JSONObject ticket;
    private TextView ticketNameText;
    private TextView validDateText;
    private TextView descriptionText;

    ImageView memPicture;
    ImageView shopPicture;

    private LinearLayout shopLayout;

    private LinearLayout memberLayout;

    /**
     * Panels the shop and member row listeners work with. They are stored as fields so those
     * listeners can reach them.
     */
    LinearLayout memListPanel;
    LinearLayout shopListPanel;

    /**
     * Boxed flags starting false, for the row listeners to read and flip.
     */
    Boolean isExpanded = false;
    Boolean isSelected = false;
    private Button actionButton;

    public MyTicketDetail() {
        activity = MyTicketDetail.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ticket_detail);
        initTitleBar();
        initBackButton();
        initSlidingFinish();

        shopPicture = (ImageView) findViewById(R.id.ivShopPicture);
        memPicture = (ImageView) findViewById(R.id.ivMemPicture);

        ticketNameText = (TextView) findViewById(R.id.ticketName);
        validDateText = (TextView) findViewById(R.id.ticketVaildDate);
        descriptionText = (TextView) findViewById(R.id.ticketDetail);

        memberLayout = (LinearLayout) findViewById(R.id.lv_member);
        actionButton = (Button) findViewById(R.id.btnPublish);


        shopLayout = (LinearLayout) findViewById(R.id.lv_shop);


        shopListPanel = (LinearLayout) findViewById(R.id.shop_list_panel);
        memListPanel = (LinearLayout) findViewById(R.id.mem_list_panel);

        ticketJson = getIntent().getStringExtra("ticket");

        // init
        try {
            ticket = new JSONObject(ticketJson);

            // Keys are read in order. If Description is missing, the title is already set but the
            // description and date stay as the layout left them.
            ticketNameText.setText(ticket.getString("Title"));
            descriptionText.setText(ticket.getString("Description"));
            // The validity text shows the MinDateTime string exactly as received, with no
            // formatting.
            validDateText.setText(ticket.getString("MinDateTime"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // bind events
        actionButton.setOnClickListener(new TicketDetailPublishListener(this));

        shopLayout.setOnClickListener(new TicketDetailExpandListener(this));

        memberLayout.setOnClickListener(new TicketDetailToggleListener(this));
    }
}
