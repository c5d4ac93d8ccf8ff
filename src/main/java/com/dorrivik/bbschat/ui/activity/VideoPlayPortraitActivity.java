package com.dorrivik.bbschat.ui.activity;

/**
 * The full-screen player of VideoPlayLandscapeActivity, held in portrait by the manifest.
 */
public class VideoPlayPortraitActivity extends VideoPlayLandscapeActivity {
}
