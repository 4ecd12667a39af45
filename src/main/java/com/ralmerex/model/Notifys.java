/*
 * Wraps a list of Notify entries under rows, null unless filled.
 */
package com.ralmerex.model;

import java.util.List;

public class Notifys {
	private List<Notify> rows;

	public List<Notify> getRows() {
		return rows;
	}
}
