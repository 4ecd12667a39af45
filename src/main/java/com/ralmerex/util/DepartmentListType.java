/*
 * A Gson type token that keeps List<Department> as its generic type, for parseDepartments.
 */
package com.ralmerex.util;

import com.ralmerex.model.Department;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DepartmentListType extends TypeToken<List<Department>> {
}
