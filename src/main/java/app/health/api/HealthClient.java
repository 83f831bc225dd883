/*
 * Declares a final class with no members of its own that takes Component.Impl behavior and
 * implements ClientContract and ClientMarker.
 */
package app.health.api;

import base.Component;

import client.ClientMarker;

import contract.ClientContract;

public final class HealthClient extends Component.Impl implements ClientContract, ClientMarker {}
