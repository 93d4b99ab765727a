package com.lanrolix.happyschoolparent.app.model;

/**
 * One point of the watch's history trace.
 */
public class Device extends ChildLocation {
}
