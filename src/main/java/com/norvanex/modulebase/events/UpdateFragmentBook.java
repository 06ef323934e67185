package com.norvanex.modulebase.events;

/** Posted when the bookmark list must reload. */
public class UpdateFragmentBook {
}
