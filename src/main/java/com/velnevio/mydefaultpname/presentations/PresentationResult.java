package com.velnevio.mydefaultpname.presentations;

import java.util.ArrayList;

/**
 * The presentations of one query, in its order.
 */
public final class PresentationResult extends ArrayList<Presentation> {
}
