package com.ralreno.oncon.data.db;

/**
 * Friend data helper that ContactDetailLauncher creates when it starts; the friends themselves are
 * read through ContactManager, so creating it opens nothing.
 */
public class FriendHelper {
}
