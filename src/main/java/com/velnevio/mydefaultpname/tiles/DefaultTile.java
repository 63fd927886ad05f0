/*
 * Tile for widgets with no dedicated renderer: it hands BaseTile a DefaultTileView as its view
 * factory.
 */
package com.velnevio.mydefaultpname.tiles;

import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

/**
 * This class should render a non-visible View.
 */
public final class DefaultTile extends BaseTile {

  private TileViewFactory viewFactory = new DefaultTileView(this);

  public DefaultTile(HomeScreenGrid grid, HomeScreenWidget widget, HomeScreenContext session, int columns, TileActions actions) {
    super(grid, widget, session, columns, actions);
    // Field initializers run after super() returns, so viewFactory is already built when it is
    // passed here.
    setViewFactory(viewFactory);
  }

}
