package com.selsavex.zixun.event;

/**
 * Asks the home screen to show the first-run guide over its tabs.
 */
public class GuideEvent {
}
