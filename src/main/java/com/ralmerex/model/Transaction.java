/*
 * Wraps a list of TransactionDetail entries under data, null unless filled.
 */
package com.ralmerex.model;

import java.util.List;

public class Transaction {
	private List<TransactionDetail> data;

	public List<TransactionDetail> getData() {
		return data;
	}
}
