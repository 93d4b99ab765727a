/*
 * Serializable type with no state; the fixed serialVersionUID pins its stream identity.
 */
package com.lanrolix.happyschoolparent.db;

import java.io.Serializable;

public class GroupMembers implements Serializable{

	private static final long serialVersionUID = -8067640310867001560L;

	public GroupMembers() {
		super();
	}

}
