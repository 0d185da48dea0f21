package com.seltatra.hide.bean;

/** The grid's add button; new apps are inserted before it. */
public interface BtnAddApp extends LauncherItem {
}
