/*
 * Callback contract with one method for a billables dashboard click.
 */
package com.privirix.project.overview;

public interface OverviewInterface {
    public void onBillablesDashboardClicked();
}
