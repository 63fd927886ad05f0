/*
 * Fills GrabBagActivity's three @BindView fields from a root view and clears them again. The
 * constructor looks each id up as a required view. unbind nulls the fields and the held activity,
 * so a second unbind throws IllegalStateException.
 */
package com.velnevio.mydefaultpname.grabbag;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.wvc2017.R;

public class GrabBagActivity_ViewBinding<T extends GrabBagActivity> implements Unbinder {
    protected T activity;

    public GrabBagActivity_ViewBinding(T activity, View source) {
        this.activity = activity;

        // A missing id or a view of the wrong class makes Butter Knife's Utils throw, naming the
        // field in the message.
        activity.tiledWall = Utils.findRequiredViewAsType(source, R.id.tiled_wall, "field 'tiledWall'", TableLayout.class);
        activity.fullView = Utils.findRequiredView(source, R.id.full_view, "field 'fullView'");
        activity.scrollView = Utils.findRequiredViewAsType(source, R.id.tiled_wall_scroller, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        T activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");

        activity.tiledWall = null;
        activity.fullView = null;
        activity.scrollView = null;

        this.activity = null;
    }
}
