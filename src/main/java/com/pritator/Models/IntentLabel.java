/*
 * Pairs an Android Intent with the label to show for it. Both stay null until their setters are
 * called, and Gson is not involved.
 */
package com.pritator.Models;

import android.content.Intent;

public class IntentLabel {

  protected Intent intent;
  protected String label;

  public Intent getIntent() {
    return intent;
  }

  public String getLabel() {
    return label;
  }

  public void setIntent(Intent intent) {
    this.intent = intent;
  }

  public void setLabel(String label) {
    this.label = label;
  }
}
