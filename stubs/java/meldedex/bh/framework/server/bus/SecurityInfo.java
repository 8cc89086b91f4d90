/**
 * Stand-in for the BH framework's security data of the calling user, as the host was given it
 * (sign-in is not rebuilt): login, user type and level per function code.
 */
package meldedex.bh.framework.server.bus;

import java.util.Map;

public class SecurityInfo {

	private final String userLogin;
	private final String userType;
	private final Map<String, String> functionLevels;

	public SecurityInfo(String userLogin, String userType, Map<String, String> functionLevels) {
		this.userLogin = userLogin;
		this.userType = userType;
		this.functionLevels = functionLevels;
	}

	public String getUserLogin() {
		return userLogin;
	}

	public String getUserType() {
		return userType;
	}

	/** The user's level for the function, "" when the user has none. */
	public String getFunctionLevel(String function) {
		return functionLevels.getOrDefault(function, "");
	}
}
