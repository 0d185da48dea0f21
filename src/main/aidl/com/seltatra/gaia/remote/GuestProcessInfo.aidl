package com.seltatra.gaia.remote;
parcelable GuestProcessInfo;
