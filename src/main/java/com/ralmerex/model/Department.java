/*
 * Serializable, read-only holder for a department's string id, name and description plus its
 * Employee list, whose elements must also be Serializable.
 */
package com.ralmerex.model;

import java.io.Serializable;
import java.util.List;

public class Department implements Serializable {
	private String dept_id;
	private String dept_name;
	private String dept_desc;
	private List<Employee> employees;

	public String getDept_id() {
		return dept_id;
	}

	public String getDept_name() {
		return dept_name;
	}

	public String getDept_desc() {
		return dept_desc;
	}

	public List<Employee> getEmployees() {
		return employees;
	}
}
