/*
 * Captures List<Employee> as a Gson type, which erasure would otherwise hide.
 */
package com.ralmerex.util;

import com.ralmerex.model.Employee;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class EmployeeListToken extends TypeToken<List<Employee>> {
}
