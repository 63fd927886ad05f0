/*
 * Connects BrickWallActivity's view fields to the inflated layout and disconnects them again. The
 * constructor looks up each of the seven views by ID in the given source view, casting to the
 * field's type where one is needed. It stores them straight into the target's fields. unbind later
 * sets those fields back to null and drops the target.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.wvc2017.R;

public class BrickWallActivity_ViewBinding<T extends BrickWallActivity> implements Unbinder {
  protected T target;

  public BrickWallActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing ID fails here with the quoted field name in the
    // message instead of leaving a null field.
    target.brickwall = Utils.findRequiredViewAsType(source, R.id.brickwall, "field 'brickwall'", TableLayout.class);
    target.fullView = Utils.findRequiredView(source, R.id.full_view, "field 'fullView'");
    target.secondaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu, "field 'secondaryMenuLayout'", RelativeLayout.class);
    target.secondaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", ImageView.class);
    target.secondaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.brickwall_scroller, "field 'scrollView'", ScrollView.class);
    target.stickyBanner = Utils.findRequiredViewAsType(source, R.id.sticky_banner_iv, "field 'stickyBanner'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target makes unbind one-shot, so a second call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.brickwall = null;
    target.fullView = null;
    target.secondaryMenuLayout = null;
    target.secondaryMenuBackground = null;
    target.secondaryMenuIconLayout = null;
    target.scrollView = null;
    target.stickyBanner = null;

    // Dropping the reference keeps this binding from holding the activity after unbinding.
    this.target = null;
  }
}
