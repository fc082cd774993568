package com.belvitra;

/**
 * Purchase screen for revision tests (started by RevisionTests); the same screen as the model
 * papers' one, is_revision tells the server which tests are bought.
 */
public class BuyProductUpdate extends GrandTestBuyProductUpdate {
}
