/*
 * Declares an empty interface whose only contract is what it inherits from BaseContract.
 */
package app.health.api;

import contract.BaseContract;

public interface ChangeApi extends BaseContract {}
