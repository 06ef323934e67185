package com.norvanex.modulebase.beans;

/** Posted when local bookmarks or history were added and their lists must reload. */
public class AddLocalEvent {
}
