/*
 * Reports the widget's unknown type as a non-fatal exception, then returns an empty View with
 * zero-by-zero table row params, so the tile takes up no space in its row.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.view.View;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.crashlytics.android.Crashlytics;

final class DefaultTileView implements TileViewFactory {

  final DefaultTile tile;

  DefaultTileView(DefaultTile tile) {
    this.tile = tile;
  }

  @Override
  public View createView(Context context) {
    Crashlytics.logException(new ReportingException("Home Screen View Behavior does not exist: " + tile.getWidget()
        .getType()));

    View v = new View(context);
    TableRow.LayoutParams params = new TableRow.LayoutParams(0, 0);
    v.setLayoutParams(params);

    return v;
  }
}
