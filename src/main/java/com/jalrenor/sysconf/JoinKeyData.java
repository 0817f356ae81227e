package com.jalrenor.sysconf;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Holds the string value of a joinKey along with its source and a boolean that indicates whether this key should
 * be verified.
 *
 */
@Builder
@Getter
@EqualsAndHashCode
@ToString
public final class JoinKeyData {

  /**
   * The source the key originates from
   */
  private final String source;

  /**
   * Indicates whether this join key from this source should be verified
   */
  private final boolean shouldVerify;

  /**
   * The key itself
   */
  private final String key;
}
