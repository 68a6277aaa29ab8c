package fr.pcsoft.wdjava.media;

import fr.pcsoft.wdjava.core.application.ApplicationTask;

class ControllerTask extends ApplicationTask {
    final SoundPlayer player;

    @Override // fr.pcsoft.wdjava.core.application.ApplicationTask
    public void perform() {
        this.player.releasePlayer();
    }

    ControllerTask(SoundPlayer soundPlayer) {
        this.player = soundPlayer;
    }
}
