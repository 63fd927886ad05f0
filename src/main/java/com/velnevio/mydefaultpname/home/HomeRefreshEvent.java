package com.velnevio.mydefaultpname.home;

/**
 * Posted when the home screen download has stored a new grid.
 */
public final class HomeRefreshEvent {
}
