/*
 * Suspending extension that posts data-munch actions through the lazily created data-munch
 * service.
 */
package matrimony.repo

import lokal.feature.matrimony.datamodels.drarolia.DraroLiaAction

suspend fun MatrimonyRepo.sendDraroLia(
    actions: List<DraroLiaAction>
) = (services.draroLiaService.value as MatrimonyApi).sendDraroLiaActions(actions)
