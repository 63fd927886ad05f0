package com.velnevio.mydefaultpname.tiles.stickybanner;

import lombok.Data;

@Data
public class StickyBanner {

	private int id;
}
