/*
 * Client screen for the transfer menu. It draws the table texture and marks a failed transfer with
 * a red "!". Hovering an empty template, source or target slot shows a hint tooltip, which takes
 * precedence over the error tooltip. The error only counts when all three inputs are filled, the
 * result is empty and the menu holds a failure reason.
 */
package dev.dalvitec.content;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public final class LegacyTransferScreen extends AbstractContainerScreen<LegacyTransferMenu> {
    private static final ResourceLocation BACKGROUND = ResourceLocation.fromNamespaceAndPath(
            "dalvitec",
            "textures/gui/container/legacy_transfer_table.png"
    );
    /**
     * The size of the texture sheet that blit samples from, not the size of the drawn area.
     */
    private static final int TEXTURE_SIZE = 256;

    public LegacyTransferScreen(LegacyTransferMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The GUI panel is 176 by 166 pixels, and the labels are offsets inside that panel.
        this.imageWidth = 176;
        this.imageHeight = 166;
        this.titleLabelX = 44;
        this.titleLabelY = 15;
        this.inventoryLabelX = 8;
        this.inventoryLabelY = 72;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // The guidance tooltips are drawn after the slots and items so they sit on top.
        renderSlotGuidance(graphics, mouseX, mouseY);
        renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(BACKGROUND, leftPos, topPos, 0.0F, 0.0F, imageWidth, imageHeight, TEXTURE_SIZE, TEXTURE_SIZE);
        if (hasTransferError()) {
            graphics.drawString(font, "!", leftPos + 112, topPos + 44, 0xFFFF5555, true);
        }
    }

    private void renderSlotGuidance(GuiGraphics graphics, int mouseX, int mouseY) {
        if (hoveredSlot != null && hoveredSlot.getItem().isEmpty()) {
            // The hint is chosen by comparing the hovered slot's index with the menu's slot
            // constants, and any other index gives no hint.
            Component hint = switch (hoveredSlot.index) {
                case LegacyTransferMenu.TEMPLATE_SLOT ->
                        Component.translatable("container.dalvitec.legacy_transfer.slot.template");
                case LegacyTransferMenu.SOURCE_SLOT ->
                        Component.translatable("container.dalvitec.legacy_transfer.slot.source");
                case LegacyTransferMenu.TARGET_SLOT ->
                        Component.translatable("container.dalvitec.legacy_transfer.slot.target");
                default -> null;
            };
            if (hint != null) {
                graphics.renderTooltip(font, hint, mouseX, mouseY);
                // Returning here keeps the error tooltip from drawing over the slot hint.
                return;
            }
        }
        // The hover box at 104,38 measures 25 by 22 and surrounds the "!" drawn at 112,44.
        if (hasTransferError() && isHovering(104, 38, 25, 22, mouseX, mouseY)) {
            graphics.renderTooltip(
                    font,
                    Component.translatable(menu.failureReason().translationKey()),
                    mouseX,
                    mouseY
            );
        }
    }

    /**
     * All the conditions must hold, so a missing input or a ready result hides the error even when
     * a reason is stored.
     */
    private boolean hasTransferError() {
        return menu.failureReason() != null
                && menu.getSlot(LegacyTransferMenu.TEMPLATE_SLOT).hasItem()
                && menu.getSlot(LegacyTransferMenu.SOURCE_SLOT).hasItem()
                && menu.getSlot(LegacyTransferMenu.TARGET_SLOT).hasItem()
                && !menu.getSlot(LegacyTransferMenu.RESULT_SLOT).hasItem();
    }
}
