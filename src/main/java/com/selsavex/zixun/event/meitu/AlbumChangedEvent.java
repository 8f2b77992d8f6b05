package com.selsavex.zixun.event.meitu;

/**
 * An inspiration album was created, edited or deleted, or pictures were moved, removed or added:
 * the album screens reload.
 */
public class AlbumChangedEvent {
}
