/*
 * Defines the message tile, whose view factory shows a list of stored messages; this class
 * supplies the shared helpers. loadMessages reads the messages for the currently loaded event from
 * MessageRepository, addMessageRow appends one clickable row per message to a vertical list, and
 * getMessageRowHeight fixes the row height that also sizes each row's icon. The image loader and
 * power-of-two sampled display options kept here are read by addMessageRow.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.DisplayOptions;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.listeners.AccessLevelClickListener;
import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.messages.MessageRepository;
import com.velnevio.mydefaultpname.utils.DisplayUtils;
import com.velnevio.mydefaultpname.utils.PreferenceUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.wvc2017.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public final class MessageTile extends BaseTile {
	
    ImageLoader imageLoader = ImageLoaderFactory.create(0);
    private DisplayOptions displayOptions = new DisplayOptions.DisplayOptionsBuilder().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
    /**
     * Created during field initialization, after BaseTile's constructor has run, so it is ready
     * when the constructor calls setViewFactory.
     */
    private TileViewFactory viewFactory = new MessageTileViewFactory(this);
    
    // Adds one message row (icon, title and a ">" marker) to the list
    static void addMessageRow(MessageTile tile, LinearLayout messageList, MessageData message, String standardIcon, String alternateIcon) {
        RelativeLayout row = new RelativeLayout(messageList.getContext());
        // Each row spans the list's width and is as tall as home_message_row_height.
        row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getMessageRowHeight(messageList.getContext())));
        
        ImageView iconView = new ImageView(messageList.getContext());
        iconView.setId(R.id.messageRowIconId);
        // The icon's width is the row height minus DisplayUtils.toPixels(10.0F); it fills the
        // row's height at the left edge.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(getMessageRowHeight(messageList.getContext())
        		- DisplayUtils.toPixels(10.0F), LayoutParams.MATCH_PARENT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        
        // Messages of type 0 use the standard icon, all others the alternate one
        String icon = standardIcon;
        // Integer.parseInt throws NumberFormatException for null or non-numeric text, so a type of
        // "0" keeps the standard icon while "2", "abc" or null all select the alternate one.
        try {
            if (Integer.parseInt(message.getType()) != 0) {
                icon = alternateIcon;
            }
        } catch (NumberFormatException e) {
            icon = alternateIcon;
        }
        
        iconView.setAdjustViewBounds(true);
        iconView.setLayoutParams(iconParams);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With an empty icon name the icon view stays blank but is still added; the name is
        // appended to the base URL directly, with no slash inserted.
        if (StringUtils.isNotEmpty(icon)) {
            tile.imageLoader.displayImage(iconView, tile.getGrid().getImageBaseUrl() + icon, tile.displayOptions);
        }
        row.addView(iconView);
        
        // The ">" marker sits at the right edge, vertically centered, in black standard-size text.
        TextView continueView = new TextView(messageList.getContext());
        RelativeLayout.LayoutParams continueParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        continueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        continueView.setLayoutParams(continueParams);
        continueView.setTextColor(messageList.getContext().getResources().getColor(R.color.black));
        continueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageList.getContext().getResources().getDimension(R.dimen.standard_text));
        continueView.setText(">");
        continueView.setId(R.id.messageRowContinueableId);
        continueView.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(continueView);
        
        TextView titleView = new TextView(messageList.getContext());
        // The title fills the space between the icon and the marker, found through their ids, with
        // a 10 pixel left margin.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.RIGHT_OF, R.id.messageRowIconId);
        titleParams.addRule(RelativeLayout.LEFT_OF, R.id.messageRowContinueableId);
        titleParams.setMargins(10, 0, 0, 0);
        titleView.setLayoutParams(titleParams);
        titleView.setTextColor(messageList.getContext().getResources().getColor(R.color.black));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageList.getContext().getResources().getDimension(R.dimen.standard_text));
        titleView.setText(message.getTitle());
        titleView.setId(R.id.messageRowTitleId);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(titleView);
        
        // Clicks go through AccessLevelClickListener, which receives the account's access level,
        // the widget's access level and its error message, along with a MessageRowAction for this
        // message and list.
        row.setOnClickListener(new AccessLevelClickListener(tile.session.getAccount().getAccountAccessLevel(),
        		tile.getWidget().getAccessLevel(), tile.getWidget().getAccessLevelErrMsg(), new MessageRowAction(tile, messageList, message)));
        row.setBackground(messageList.getContext().getResources().getDrawable(R.drawable.home_message_selector));
        messageList.addView(row);
    }
    
    public MessageTile(HomeScreenGrid grid, HomeScreenWidget widget, HomeScreenContext context, int columns, TileActions actions) {
        super(grid, widget, context, columns, actions);
        setViewFactory(viewFactory);
    }
    
    /**
     * Queries the repository for messages whose appEventID equals the stored loadedEventID
     * preference; the finally block closes the repository whether find returns or throws.
     */
    static List<MessageData> loadMessages() {
        MessageRepository r = new MessageRepository(EventScribeApplication.getAppContext());
        RequestParams p = new RequestParams();
        p.addEquals("appEventID", PreferenceUtils.getString("loadedEventID"));
        try {
            return r.find(p);
        } finally {
            r.close();
        }
    }
    
    static int getMessageRowHeight(Context context) {
    	// The dimension in pixels is truncated to an int, so 47.6 becomes 47.
    	return (int) context.getResources().getDimension(R.dimen.home_message_row_height);
    }
}
