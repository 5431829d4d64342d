package com.stripe.jvmcore.client.dagger;

import com.squareup.moshi.Moshi;
import com.stripe.jvmcore.device.ActiveLocationConfigRepository;
import com.stripe.jvmcore.device.DeviceInfoRepository;
import com.stripe.jvmcore.hardware.emv.DomesticDebitAidsParser;
import com.stripe.jvmcore.logging.terminal.log.DefaultLogInitializer;
import com.stripe.jvmcore.logging.terminal.log.LogFlusher;
import com.stripe.jvmcore.logwriter.LogWriter;
import com.stripe.offlinemode.DefaultOfflineEventHandler;
import com.stripe.offlinemode.forwarding.OfflinePaymentService;
import com.stripe.proto.api.armada.ArmadaApi;
import com.stripe.proto.event_channel.pub.api.ReaderEventApi;
import com.stripe.proto.terminal.terminal.pub.api.armada.IotApi;
import com.stripe.proto.terminalauth.pub.api.AuthenticationApi;
import com.stripe.stripeterminal.internal.common.terminalsession.transform.CollectInputsExternalModelTransformer;

/** The SDK's graph: JSON models, collect inputs, offline forwarding, cRPC, logging and device parts. */
public interface SdkComponent {
    /**
     * Each accessor returns the graph's binding for its type: scoped bindings give the same
     * instance on every call, unscoped ones may build a new one.
     */
    Moshi moshi();

    CollectInputsExternalModelTransformer collectInputsTransformer();

    OfflinePaymentService offlinePaymentService();

    DefaultOfflineEventHandler offlineEventHandler();

    ArmadaApi armadaApi();

    AuthenticationApi authenticationApi();

    IotApi iotApi();

    ReaderEventApi readerEventApi();

    LogWriter logWriter();

    LogFlusher logFlusher();

    DefaultLogInitializer logInitializer();

    DeviceInfoRepository deviceInfoRepository();

    ActiveLocationConfigRepository activeLocationConfigRepository();

    DomesticDebitAidsParser domesticDebitAidsParser();
}
