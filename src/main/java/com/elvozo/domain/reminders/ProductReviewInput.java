/*
 * Package-private type with no members; ReminderFeedback holds a field of it.
 */
package com.elvozo.domain.reminders;

class ProductReviewInput  {
	 
 
}
