/*
 * Carries the mock listing as a list of MockEntry items.
 */
package com.elvozo.requests;

import com.elvozo.domain.MockEntry;

import java.util.List;

public class GetMocksResponse extends BaseResponse {

    public List<MockEntry> Items;

}
