package com.selsavex.zixun.event;

/**
 * A page of the topic list has been answered, whether or not it held topics.
 */
public class TopicLoadedEvent {
}
