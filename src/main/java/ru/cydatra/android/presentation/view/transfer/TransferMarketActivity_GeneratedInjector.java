/*
 * Declares the one call that fills a TransferMarketActivity's injected fields.
 */
package ru.cydatra.android.presentation.view.transfer;

public interface TransferMarketActivity_GeneratedInjector {
  void injectTransferMarketActivity(TransferMarketActivity transferMarketActivity);
}
