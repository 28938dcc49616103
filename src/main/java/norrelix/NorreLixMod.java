/*
 * Forge mod entry point that registers two mod-bus listeners: client setup, which queues
 * NorreLixClient.init, and key mapping registration, which goes straight to NorreLixClient.
 */
package norrelix;

import norrelix.client.NorreLixClient;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(NorreLixMod.MOD_ID)
public class NorreLixMod {

    public static final String MOD_ID = "norrelix";

    public NorreLixMod(FMLJavaModLoadingContext context) {
        IEventBus modBus = context.getModEventBus();
        modBus.addListener(this::clientSetup);
        modBus.addListener(NorreLixClient::onRegisterKeyMappings);
    }

    private void clientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers init to the main thread after parallel setup, instead of running it
        // on the setup worker thread.
        event.enqueueWork(NorreLixClient::init);
    }
}
