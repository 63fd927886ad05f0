/*
 * Builds the message tile's view: a RelativeLayout in a TableRow with an optional heading at the
 * top, an optional footer pinned to the bottom, and a vertical message list stretched between
 * them. The list is bounded by rules that reference the heading and footer ids, and its rows are
 * filled later by a MessageListLoader posted to the list. Heading, footer and background colors,
 * text sizes and bold flags all come from the tile's widget.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.mydefaultpname.utils.ColorUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.color.ColorParser;
import com.velnevio.mydefaultpname.utils.color.ColorHighlightTouchListener;
import com.velnevio.wvc2017.R;

final class MessageTileViewFactory implements TileViewFactory {
    
	private final MessageTile tile;
	
	MessageTileViewFactory(MessageTile tile) {
		this.tile = tile;
	}
	
	@Override
	public View createView(Context c) {
		
        RelativeLayout view = new RelativeLayout(c);
        
        if (StringUtils.isNotEmpty(tile.getWidget().getAccessibilityLabel())) {
        	view.setContentDescription(tile.getWidget().getAccessibilityLabel());
        }
        
        int rowheight = (int) tile.computeTileHeight(c);
        float weight = tile.computeWidth(c);
        
        // Width 0 plus a weight lets the TableRow divide its width by weight; the height is the
        // computed tile height cut to whole pixels.
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, rowheight);
        params.weight = weight;
        view.setLayoutParams(params);

        if (StringUtils.isNotEmpty(tile.getWidget().getHeading())) {
            TextView heading = new TextView(view.getContext());
            // A missing or malformed heading color keeps the default text color.
            heading.setTextColor(ColorUtils.parseOrDefault(tile.getWidget().getHeadingColor(), heading.getCurrentTextColor()));
            RelativeLayout.LayoutParams headingParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels; the 15 pixel bottom margin separates the heading from the
            // list below it.
            headingParams.setMargins(5, 5, 5, 15);
            
            int justifyFlag;
            
            if ("left".equals(tile.getWidget().getHeadingJustification())) {
            	justifyFlag = Gravity.LEFT;
            } else if ("right".equals(tile.getWidget().getHeadingJustification())) {
            	justifyFlag = Gravity.RIGHT;
            } else {
            	justifyFlag = Gravity.CENTER_HORIZONTAL;
            }
            
            heading.setGravity(justifyFlag);
            heading.setLayoutParams(headingParams);
            heading.setId(R.id.homeScreenMessageHeaderId);
            
            // Only bold headings go through Html.fromHtml; otherwise the heading is set as literal
            // text, so markup in it is shown as typed.
            if (tile.getWidget().isHeadingIsBold()) {
            	heading.setText(Html.fromHtml("<b>" + tile.getWidget().getHeading() + "</b>"));
            } else {
            	heading.setText(tile.getWidget().getHeading());
            }
	    	
	    	// "big" selects standard_text_large; any other value, including null, uses
	    	// standard_text.
	    	if ("big".equals(tile.getWidget().getHeadingFontSize())) {
	    		heading.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getContext().getResources().getDimension(R.dimen.standard_text_large));
	    	} else {
	    		heading.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getContext().getResources().getDimension(R.dimen.standard_text));
	    	}
	    	
    	    view.addView(heading);
        }
        
        if (StringUtils.isNotEmpty(tile.getWidget().getFooter())) {
            TextView footer = new TextView(view.getContext());
            // A missing or malformed footer color keeps the default text color.
            footer.setTextColor(ColorUtils.parseOrDefault(tile.getWidget().getFooterColor(), footer.getCurrentTextColor()));
            // The footer has a fixed height of 80 pixels at the bottom edge, with its text
            // centered both ways.
            RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 80);
            footerParams.setMargins(5, 5, 5, 5);
            footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            footer.setGravity(Gravity.CENTER);
            footer.setLayoutParams(footerParams);
            footer.setId(R.id.homeScreenMessageFooterId);
            if (tile.getWidget().isFooterIsBold()) {
            	footer.setText(Html.fromHtml("<b>" + tile.getWidget().getFooter() + "</b>"));
            } else {
            	footer.setText(tile.getWidget().getFooter());
            }
	    	
	    	if (StringUtils.isNotEmpty(tile.getWidget().getFooterBgColor())) {
	    		// Color.parseColor throws IllegalArgumentException for text it cannot parse, so an
	    		// unparsable footer background color makes createView throw.
	    		int footerColor = Color.parseColor(tile.getWidget().getFooterBgColor());
	    		ColorDrawable drawable = new ColorDrawable(footerColor);
	    		footer.setBackground(drawable);
	    		// Touching the footer highlights from its own color, passed as eight hex digits
	    		// with alpha first.
	    		footer.setOnTouchListener(new ColorHighlightTouchListener(String.format("#%08X", footerColor)));
	    	}	    	
	    	
	    	footer.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getContext().getResources().getDimension(R.dimen.standard_text));
	    	
	    	// The whole tile gets a click listener only when a footer exists; a tile without a
	    	// footer gets none here.
	    	view.setOnClickListener(tile.actions.createClickListener(tile.getWidget()));
	    	
	    	view.addView(footer);
        }
        
        boolean hasHeader = StringUtils.isNotEmpty(tile.getWidget().getHeading());
		boolean hasFooter = StringUtils.isNotEmpty(tile.getWidget().getFooter());
        
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
        // Without a heading or footer the list fills the tile; each one present bounds the list
        // from above or below.
        if (hasHeader) {
        	listParams.addRule(RelativeLayout.BELOW, R.id.homeScreenMessageHeaderId);
        }
        
        if (hasFooter) {
        	listParams.addRule(RelativeLayout.ABOVE, R.id.homeScreenMessageFooterId);
        }
        
        listParams.setMargins(15, 5, 15, 5);
        
        final LinearLayout messageList = new LinearLayout(view.getContext());
        // Rows gather at the bottom of the list, so a short list leaves its empty space at the
        // top.
        messageList.setGravity(Gravity.BOTTOM);
        messageList.setOrientation(LinearLayout.VERTICAL);
        messageList.setLayoutParams(listParams);
        
        // The rows are filled in once the list has been laid out
        messageList.post(new MessageListLoader(tile, messageList));
        
        // The list is added after the heading and footer, but its BELOW and ABOVE rules resolve by
        // id at layout time, so the order of addView calls does not change its bounds.
        view.addView(messageList);
        
        // A background color fills the whole tile and gets a matching touch highlight; without
        // one, no background or touch listener is set on the tile here.
        if (StringUtils.isNotEmpty(tile.getWidget().getBgRGBA())) {
        	int color = ColorParser.parseColor(tile.getWidget().getBgRGBA());
	    	ColorDrawable drawable = new ColorDrawable(color);
	    	view.setBackground(drawable);
	    	view.setOnTouchListener(new ColorHighlightTouchListener(String.format("#%08X", color)));
        }
        
        return view;
    }
}
