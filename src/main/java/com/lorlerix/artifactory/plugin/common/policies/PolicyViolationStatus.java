package com.lorlerix.artifactory.plugin.common.policies;

/**
 * An enum specifying the possible statuses of a policy violation
 */
public enum PolicyViolationStatus
{
	/**
	 * The display name is what getPolicyViolationStatus matches, e.g. "Not Violated" maps to
	 * NOT_VIOLATED.
	 */
	VIOLATED("Violated", true), NOT_VIOLATED("Not Violated", false);

	String name;
	boolean isViolated;

	PolicyViolationStatus(String name, boolean isRejected)
	{
		this.name = name;
		this.isViolated = isRejected;
	}

	public String getName()
	{
		return name;
	}

	public boolean isViolated()
	{
		return isViolated;
	}

	/**
	 * Get {@link PolicyViolationStatus} from string name
	 * @param value Policy violation status name
	 * @return {@link PolicyViolationStatus} object
	 */
	public static PolicyViolationStatus getPolicyViolationStatus(String value)
	{
		for (PolicyViolationStatus policyViolationStatus : PolicyViolationStatus.values())
		{
			// Exact, case-sensitive match; an unknown or null value falls through to null.
			if (policyViolationStatus.getName().equals(value))
			{
				return policyViolationStatus;
			}
		}

		return null;
	}
}
