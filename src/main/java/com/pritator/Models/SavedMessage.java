package com.pritator.Models;

/**
 * The row of SavedMessagesDao. It has SavedMessage2's shape; a class of its own keeps the
 * entity-to-DAO map of DaoSession one to one.
 */
public class SavedMessage extends SavedMessage2 {
}
