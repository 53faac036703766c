/*
 * Evaluates multi-step campaign paths for one module. Event callbacks mark the primary and
 * secondary nodes of cached paths, and a depth-first walk then decides whether some branch is
 * fully satisfied; the outcome resets, deletes or persists the path. onEventPerformed handles
 * events that can complete secondary nodes. evaluateHasNotExecutedCampaign handles events that
 * start a path, and when that path holds a HAS_NOT_EXECUTED node it schedules a JobScheduler job
 * for maxDelay later, so a SCHEDULED_JOB evaluation can count the event's absence as a match. Both
 * methods mutate the shared module cache and persist node state, and pending work queued in the
 * repository is replayed as background tasks.
 */
package app.triggers

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import sdktask.SdkTask
import app.event.PrimaryEvent
import sdkmodel.SdkInstance
import app.core.utils.SdkTaskHelper
import app.dispatch.EventEvaluationTask
import app.task.MultiTaskRunner
import app.triggers.model.CampaignModule
import app.triggers.model.CampaignPath
import app.triggers.model.EvaluationStatus
import app.triggers.model.FailureReason
import app.triggers.model.NodeType
import app.triggers.model.PathNode
import app.triggers.model.PathType
import app.triggers.model.TriggerEvent
import app.triggers.model.TriggerPoint
import app.triggers.model.TriggeredCampaign
import com.moengage.trigger.evaluator.internal.CampaignEvaluationJob
import com.moengage.trigger.evaluator.internal.exceptions.ModuleNotInitialisedException
import app.logging.Logger2
import java.util.LinkedHashMap
import java.util.Stack

/**
 * Prefix put on every log message from this class, so its entries can be filtered together.
 */
private const val LOG_TAG = "TriggerEvaluator_1.2.0_CampaignHandler"

/**
 * Holds no path state of its own: every method works on CampaignPath objects taken from the shared
 * repository cache, mutates their nodes in place and writes them back through the path manager
 * from InstanceRegistry.
 */
class CampaignHandler(
    private val context: Context,
    val sdkInstance: SdkInstance,
    val module: CampaignModule
) {
    /**
     * Resolved once per handler from the registry for this sdkInstance, so every method of this
     * handler sees the same module caches and pending lists.
     */
    private val repository: ModuleCacheManager = InstanceRegistry.getState(sdkInstance)

    private val lock = Any()

    /*
    * Evaluates given campaign to check if all condition has been met for the campaign to proceed
    * an can be sent to user.
    * In case all condition has been met the path is reset
    * In case campaign has expired, no further processing is done and campaign is removed from db
    * In case path is not complete no further processing is done.
    * */
    fun evaluateCampaign(campaignPath: CampaignPath, triggerPoint: TriggerPoint): Boolean {
        Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateCampaignAndResetPathIfRequired() : $campaignPath, $triggerPoint" }
        val campaignExpiryChecker = CampaignExpiryChecker(sdkInstance)
        Logger2.log(sdkInstance.logger, logMessage = EvaluationStartLog(
            campaignExpiryChecker, triggerPoint, campaignPath
        ))
        // One timestamp is taken before any check, so the expiry test uses a single "now" for the
        // whole evaluation.
        val currentTime = System.currentTimeMillis()

        val result = when {
            // Whole-campaign expiry is checked before the secondary window and before any node
            // walk. An expired campaign therefore ends as CAMPAIGN_EXPIRED even if its path is
            // complete, for example expiryTime 1000 against currentTime 1000.
            campaignPath.expiryTime <= currentTime -> {
                Logger2.log(sdkInstance.logger, logMessage = CampaignExpiredLog(
                    campaignExpiryChecker
                ))
                EvaluationStatus.CAMPAIGN_EXPIRED
            }

            // Only reached when the campaign itself is still live; the node walk is skipped
            // entirely once the secondary window has lapsed.
            campaignExpiryChecker.isSecondaryPathExpired(campaignPath) -> {
                Logger2.log(sdkInstance.logger, logMessage = SecondaryPathExpiredLog(
                    this
                ))
                EvaluationStatus.SECONDARY_PATH_EXPIRED
            }

            else -> {
                val pathManager = TriggerPathManager(sdkInstance)
                Logger2.log(sdkInstance.logger, logMessage = TriggerPointLog(
                    pathManager, triggerPoint
                ))
                // Becomes true as soon as any one branch is found whose last node is satisfied;
                // the other branches are then not examined.
                var pathExist = false
                // Used as a LIFO stack despite its name, so branches are explored depth-first
                // starting from the last top-level node added.
                val queue = Stack<PathNode>()
                queue.addAll(campaignPath.pathNodes)
                while (queue.isNotEmpty()) {
                    val node = queue.pop()
                    val type = node.pathType
                    val nodes = node.nextNodes

                    when (type) {
                        PathType.PRIMARY -> {
                            Logger2.log(sdkInstance.logger, logMessage = ProcessingPrimaryNodeLog(
                                pathManager
                            ))
                            // An unmatched primary node prunes its whole subtree, because its
                            // children are never pushed.
                            if (!node.isMatched) {
                                Logger2.log(sdkInstance.logger, logMessage = NodeNotMatchedLog(
                                    pathManager
                                ))
                                continue
                            }

                            Logger2.log(sdkInstance.logger, logMessage = NodeMatchedNextNodesLog(
                                pathManager
                            ))

                            // A matched primary node with no children is a complete path by
                            // itself.
                            if (nodes.isEmpty()) {
                                Logger2.log(sdkInstance.logger, logMessage = PrimaryOnlyPathFoundLog(
                                    pathManager
                                ))
                                pathExist = true
                                break
                            }

                            // Children are only reachable after their parent has matched, so a
                            // secondary node never counts unless some matched node leads to it.
                            queue.addAll(nodes)
                        }

                        PathType.SECONDARY -> {
                            Logger2.log(sdkInstance.logger, logMessage = ProcessingSecondaryNodeLog(
                                pathManager
                            ))
                            val nodeType = node.nodeType
                            when (nodeType) {
                                // HAS_EXECUTED nodes follow the same rule as primary nodes: they
                                // must be matched, and a matched leaf completes the path.
                                NodeType.HAS_EXECUTED -> {
                                    Logger2.log(sdkInstance.logger, logMessage = EventTypeHasExecutedLog(
                                            pathManager))
                                    if (!node.isMatched) {
                                        Logger2.log(sdkInstance.logger, logMessage =
                                            PathNotMatchedLog(pathManager))
                                        continue
                                    }

                                    Logger2.log(sdkInstance.logger, logMessage = PathMatchedLog(
                                            pathManager))
                                    if (nodes.isEmpty()) {
                                        Logger2.log(sdkInstance.logger, logMessage =
                                            SecondaryPathFoundLog(pathManager))
                                        pathExist = true
                                        break
                                    }

                                    queue.addAll(nodes)
                                }

                                // Here the logic is inverted: a matched node means the forbidden
                                // event did happen, so this branch is abandoned.
                                NodeType.HAS_NOT_EXECUTED -> {
                                    Logger2.log(sdkInstance.logger, logMessage =
                                        HasNotExecutedTypeLog(pathManager))
                                    if (node.isMatched) {
                                        Logger2.log(sdkInstance.logger, logMessage =
                                            NodeMatchedCheckOtherPathLog(pathManager))
                                        continue
                                    }

                                    // An unmatched HAS_NOT_EXECUTED node only counts when
                                    // evaluation comes from the scheduled job, that is after the
                                    // waiting period. For EVENT_PERFORMED the branch simply ends
                                    // here without completing, since the event may still happen
                                    // later.
                                    if (triggerPoint == TriggerPoint.SCHEDULED_JOB) {
                                        Logger2.log(sdkInstance.logger, logMessage =
                                            ScheduledJobProceedLog(pathManager))
                                        if (nodes.isEmpty()) {
                                            Logger2.log(sdkInstance.logger, logMessage =
                                                SecondaryPathFoundCheckLog(pathManager))
                                            pathExist = true
                                            break
                                        }

                                        queue.addAll(nodes)
                                    }
                                }
                            }
                        }
                    }
                }

                // Three results are possible here. If no branch reached a satisfied leaf the path
                // is not completed; the node flags are kept as they are and nothing is persisted
                // by this method.
                if (pathExist) {
                    Logger2.log(sdkInstance.logger, logMessage = PathCompletedLog(campaignExpiryChecker))
                    EvaluationStatus.SUCCESS
                } else {
                    Logger2.log(sdkInstance.logger, logMessage = NoPathExistLog(pathManager))
                    Logger2.log(sdkInstance.logger, logMessage =
                        PathNotCompletedLog(campaignExpiryChecker))
                    EvaluationStatus.PATH_NOT_COMPLETED
                }
            }
        }

        // The second step turns the status into side effects. Only SUCCESS falls through to return
        // true; every other status returns false early.
        when (result) {
            EvaluationStatus.SUCCESS -> {
                Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateCampaignAndResetPathIfRequired() : success" }
                // After a successful evaluation the path is reset, so the next primary event
                // starts matching from scratch and any pending job is cancelled.
                resetCampaignPath(campaignPath)
            }
            EvaluationStatus.CAMPAIGN_EXPIRED -> {
                Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateCampaignAndResetPathIfRequired() : campaign expired" }
                // An expired campaign is removed from memory and from the path store before
                // failure listeners are notified with its id.
                deleteCampaignPath(campaignPath)
                repository.notifyCampaignEvaluationFailed(module, FailureReason.CAMPAIGN_EXPIRED, setOf(campaignPath.campaignId))
                return false
            }
            EvaluationStatus.SECONDARY_PATH_EXPIRED -> {
                Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateCampaignAndResetPathIfRequired() : path expired" }
                // For an expired secondary window the campaign itself stays alive: the path is
                // reset so that a new primary event can start it again, and only the failure is
                // reported.
                resetCampaignPath(campaignPath)
                repository.notifyCampaignEvaluationFailed(module, FailureReason.SECONDARY_PATH_TIME_EXPIRED, setOf(campaignPath.campaignId))
                return false
            }
            EvaluationStatus.PATH_NOT_COMPLETED -> {
                Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateCampaignAndResetPathIfRequired() : path not completed" }
                // Not completed is not a failure. Callers decide whether to persist the partially
                // matched node state.
                return false
            }
        }

        return true
    }

    /**
     * Runs the campaign evaluation for this id and trigger point asynchronously on the SDK task
     * handler instead of on the caller's thread.
     */
    fun postCampaignEvaluation(campaignId: String, triggerPoint: TriggerPoint) {
        sdkInstance.taskHandler.submit(
            SdkTask(
                "TAG_TRG_EVL_CAMPAIGN_EVALUATION",
                false,
                MultiTaskRunner(9, this, campaignId, triggerPoint)
            )
        )
    }

     /**
      * Replays work queued in the repository for this module, submitting one background task per
      * pending campaign and one per pending event; none of them is evaluated inline.
      */
     fun evaluatePendingEventsAndCampaigns() {
        Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluatePendingEventsAndCampaigns() : $module" }
        try {
            val module = module
            val repository = repository

            // The pending campaigns are snapshotted into a new map, so iteration does not depend
            // on later changes to the repository's own collection.
            val pendingCampaigns: MutableMap<String, TriggerPoint> = repository.getPendingCampaigns(module).toMutableMap()
            for ((key, value) in pendingCampaigns) {
                Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluatePendingEventsAndCampaigns() : processing $key, $value" }
                postCampaignEvaluation(key, value)
            }

            // Campaigns are posted before events. Both only submit tasks, so the order of
            // execution is up to the task handler.
            val pendingEvents = repository.getPendingEvents(module).toList()
            for (event in pendingEvents) {
                Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluatePendingEventsAndCampaigns() : processing $event" }
                postEventEvaluation(event)
            }

            // The pending cache is cleared only after every item has been submitted. If anything
            // above throws, this call is skipped and the catch block below only logs, so the
            // pending items stay queued.
            repository.removePendingCache(module)
            Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluatePendingEventsAndCampaigns() : pending events and campaign evaluation completed" }
        } catch (e: Throwable) {
            Logger2.log(sdkInstance.logger, 1, e) { "$LOG_TAG evaluatePendingEventsAndCampaigns() : " }
        }
    }

    /**
     * This is the event counterpart of postCampaignEvaluation and queues one PrimaryEvent for
     * asynchronous evaluation by this handler.
     */
    fun postEventEvaluation(event: PrimaryEvent) {
        sdkInstance.taskHandler.submit(
            SdkTask(
                "TAG_TRG_EVL_EVENT_EVALUATION",
                false,
                EventEvaluationTask(10, this, event)
            )
        )
    }

    /*
    * Deletes the given campaign path.
    * */
    fun deleteCampaignPath(campaignPath: CampaignPath) {
        Logger2.log(sdkInstance.logger) { "$LOG_TAG deleteCampaignPath() : ${campaignPath.campaignId} deleting data's" }
        val context = context
        val campaignId = campaignPath.campaignId
        // The path's scheduled job is cleaned up first, before the module cache lookup below, so
        // it happens even when that lookup throws.
        SdkTaskHelper.cleanup(campaignPath.jobId, context, sdkInstance)

        Logger2.log(repository.sdkInstance.logger) { "$LOG_TAG deleteCampaignPath() : campaignId = $campaignId" }
        val module = module
        // Throws when no cache exists for this module. By then the job cleanup above has already
        // happened, but nothing has been removed from the cache or the store.
        val moduleCache = repository.moduleCaches[module] ?: throw ModuleNotInitialisedException()
        Logger2.log(moduleCache.sdkInstance.logger) { "$LOG_TAG deleteCampaignPath() : removing $campaignId from cache" }
        // The campaign id is removed from every event-to-campaign index, so neither event callback
        // can find this campaign again.
        for ((_, campaignIds) in moduleCache.primaryEventCampaigns) {
            campaignIds.remove(campaignId)
        }
        for ((_, campaignIds) in moduleCache.secondaryEventCampaigns) {
            campaignIds.remove(campaignId)
        }
        moduleCache.campaignPaths.remove(campaignId)
        // The in-memory entries are removed first, and then the persisted copy is dropped through
        // the path manager.
        InstanceRegistry.getPathManager(context, sdkInstance)
            .deleteCache2(campaignId)
    }

    /*
    * Resets the given campaign path by
    * 1. Cancelling the scheduled job and clearing the primary event time and job id
    * 2. Initializing the DisplayTriggerNodes to false
    * 3. Updating db table
    * */
    fun resetCampaignPath(campaignPath: CampaignPath) {
        Logger2.log(sdkInstance.logger) { "$LOG_TAG resetCampaignPath() : " }
        val triggerJobId = campaignPath.jobId
        // Any pending job for the path is cancelled before its id is cleared, so that no stale job
        // can evaluate the path after the reset.
        SdkTaskHelper.cleanup(triggerJobId, context, sdkInstance)
        campaignPath.primaryEventTime = -1L
        // -1 is the "no job" value. evaluateHasNotExecutedCampaign allocates a fresh job id only
        // when it sees -1 here.
        campaignPath.jobId = -1
        TriggerPathManager(sdkInstance).resetNodes(campaignPath.pathNodes)
        // The reset is written back through the path manager, so the stored path matches the
        // cleared in-memory nodes.
        InstanceRegistry.getPathManager(context, sdkInstance).updateCampaignPath(campaignPath)
        Logger2.log(sdkInstance.logger) { "$LOG_TAG resetCampaignPath() : path reset completed" }
    }

    /*
    * Evaluates the given event against the primary nodes of the campaigns.
    * Also schedules an evaluation job for campaign paths containing a HAS_NOT_EXECUTED
    * type node.
    * */
    @Throws(ModuleNotInitialisedException::class)
    fun evaluateHasNotExecutedCampaign(event: PrimaryEvent, triggerEvent: TriggerEvent ): LinkedHashMap<String, PrimaryEvent> {
        Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : processing campaign" }
        // Maps campaign id to the event that completed it, in the order evaluation succeeded. Only
        // fully successful campaigns end up here.
        val matchedCampaigns = LinkedHashMap<String, PrimaryEvent>()
        val pathManager = TriggerPathManager(sdkInstance)
        val repository = repository
        val eventName = triggerEvent.name
        Logger2.log(repository.sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : eventName = $eventName" }
        // The campaign ids are copied from the primary-event index under the event's name, as an
        // expired campaign leaves that index during the loop. An unknown name gives none, so the
        // method returns an empty map.
        val moduleCache = repository.moduleCaches[module] ?: throw ModuleNotInitialisedException()
        val campaigns = moduleCache.primaryEventCampaigns[eventName]?.toList() ?: emptyList()
        Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : evaluating campaigns" }
        for (campaignId in campaigns) {
            Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : campaignId = $campaignId" }
            // Ids whose path is missing from the repository are skipped silently.
            val campaignPath = repository.getCampaignPath(module, campaignId)
            if (campaignPath == null) continue

            val campaignPathNodes = campaignPath.pathNodes
            Logger2.log(pathManager.sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : campaignPathNodes" }
            var primaryPathFound = false
            for (node in campaignPathNodes) {
                if (node.pathType != PathType.PRIMARY) continue
                // Every primary node is tested against this event and may be marked matched. Nodes
                // that fail the test are left as they were, and several nodes of one path can
                // match the same event.
                val currentNodeMatched: Boolean = pathManager.conditionEvaluator.evaluate(triggerEvent, node.eventName, node.conditionAttributes)
                if (!currentNodeMatched) continue
                Logger2.log(pathManager.sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : node matched" }
                primaryPathFound = true
                node.isMatched = true
            }

            Logger2.log(pathManager.sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : primary nodes checked" }
            // Campaigns where no primary node matched this event are left untouched, and nothing
            // is persisted for them.
            if (!primaryPathFound) continue

            Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : primary path found" }
            // evaluateCampaign resets the path on success, or deletes or resets it on expiry,
            // before it returns.
            val evaluationSuccess = evaluateCampaign(campaignPath, TriggerPoint.EVENT_PERFORMED)

            // On success the triggering event is recorded and no job is scheduled. The reset done
            // inside evaluateCampaign has already cleared the job id.
            if (evaluationSuccess) {
                Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : evaluation success" }
                matchedCampaigns[campaignId] = event
                continue
            }

            Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : evaluation failed" }

            Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : evaluation completed" }
            val pathRepository = InstanceRegistry.getPathManager(context, sdkInstance)
            val resetPathManager = TriggerPathManager(sdkInstance)
            // From here on the path is waiting for its next steps. The start time and the
            // triggering event are stored on it, so a later success can report this event.
            campaignPath.primaryEventTime = System.currentTimeMillis()
            campaignPath.primaryEvent = event

            /*
             * Check if path has NOT_EXECUTED type node if yes schedule a task execution
             * 1. Use maxDelay of the path for the time duration.
             * 2. Set the jobId
             * */
            Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : scheduling" }
            // Primary nodes are set to whether this event matches them, so only nodes matched by the
            // event that just started the path are set, also after a reset of an expired wait.
            for (node in campaignPathNodes) {
                if (node.pathType == PathType.PRIMARY) {
                    node.isMatched = resetPathManager.conditionEvaluator.evaluate(triggerEvent, node.eventName, node.conditionAttributes)
                    if (!node.isMatched) Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : primary node not matched" }
                }
            }

            // Only the children of the first top-level node are reset, which clears secondary
            // progress left over from an earlier start of that branch.
            if (campaignPathNodes.isNotEmpty()) resetPathManager.resetNodes(campaignPathNodes.first().nextNodes)

            Logger2.log(resetPathManager.sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : resetting" }
            var nodesAvailable = false
            // A depth-first search over the whole node tree that stops at the first
            // HAS_NOT_EXECUTED node. Only paths with such a node need a timed job.
            if (campaignPathNodes.isNotEmpty()) {
                val pathToReset: Stack<PathNode> = Stack<PathNode>()
                pathToReset.addAll(campaignPathNodes)
                while (pathToReset.isNotEmpty()) {
                    val node = pathToReset.pop()
                    if (node.nodeType === NodeType.HAS_NOT_EXECUTED) {
                        Logger2.log(resetPathManager.sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : has not executed" }
                        nodesAvailable = true
                        break
                    }
                    // Children are pushed whatever the node's match state, so the search covers
                    // every node and not just matched branches.
                    pathToReset.addAll(node.nextNodes)
                }
                if (!nodesAvailable) {
                    Logger2.log(resetPathManager.sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : no has not executed node" }
                }
            } else {
                Logger2.log(resetPathManager.sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : no nodes" }
            }

            if (nodesAvailable) {
                Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : scheduling job" }
                var triggerJobId = campaignPath.jobId
                // An already assigned job id is reused, so the same JobScheduler job is replaced
                // rather than a second one added for this path.
                if (triggerJobId == -1) {
                    // The next id comes from the last one saved. For example, 95010 gives 95011,
                    // while -1 (none saved) or 115000 both give 95000.
                    triggerJobId = pathRepository.localRepository.getLastScheduledJobId()
                    Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : last job id read" }
                    // Job ids cycle within 95000..115000
                    triggerJobId =
                        if (triggerJobId == -1 || triggerJobId == 115000) 95000
                        else triggerJobId + 1
                    Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : new job id = $triggerJobId" }

                    val cache = InstanceRegistry.getPathManager(context, sdkInstance)
                    // The new id is saved before scheduling, so the next allocation continues from
                    // it even if scheduling fails.
                    cache.saveLastJobId(triggerJobId)
                }
                Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : job id = $triggerJobId" }

                val campaignId = campaignPath.campaignId
                val maxDelay = campaignPath.maxDelay
                var context = context
                Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : job id = $triggerJobId, campaignId = $campaignId, delay = $maxDelay" }
                if (triggerJobId == -1) {
                    Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : job id unavailable" }
                } else {
                    try {
                        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                        val component = ComponentName(
                            context, CampaignEvaluationJob::class.java
                        )
                        // JobInfo.Builder keys the job by this id. Scheduling again with an id
                        // that is already pending replaces that pending job.
                        val builder = JobInfo.Builder(triggerJobId, component)
                        SdkTaskHelper.configureJob(context, builder)
                        // The minimum latency and the deadline are both maxDelay, in milliseconds
                        // as JobInfo expects, so the job is meant to run once at about maxDelay
                        // after this event.
                        builder.setOverrideDeadline(maxDelay)
                            .setMinimumLatency(maxDelay)
                        // The job receives only the campaign id and the module name. It has to
                        // rebuild everything else from the stored path.
                        val persistableBundle = PersistableBundle()
                        persistableBundle.putString("campaign_id", campaignId)
                        persistableBundle.putString("campaign_module", module.toString())
                        builder.setExtras(persistableBundle)
                        jobScheduler.schedule(builder.build())
                        Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : job scheduled for $campaignId" }
                    } catch (e: Throwable) {
                        // Scheduling failures are only logged. The path is still updated and keeps
                        // the job id below, even though no job may be pending.
                        Logger2.log(sdkInstance.logger, 1, e) { "$LOG_TAG evaluateHasNotExecutedCampaign() : " }
                    }
                }

                // The id is stored on the path so that resetCampaignPath and deleteCampaignPath
                // can cancel this job later.
                campaignPath.jobId = triggerJobId
            }

            // Persisted on every non-success path that got this far, whether or not a job was
            // scheduled.
            pathRepository.updateCampaignPath(campaignPath)
            Logger2.log(sdkInstance.logger) { "$LOG_TAG evaluateHasNotExecutedCampaign() : campaign path not available, adding to pending list" }
        }
        return matchedCampaigns
    }

    /**
     * Handles an event that may satisfy secondary nodes. Matches are recorded only below primary
     * nodes that are already matched, and any newly matched node triggers a full evaluateCampaign.
     * The result maps campaign id to the primary event that started each completed path. It throws
     * when the module cache is missing.
     */
    @Throws(ModuleNotInitialisedException::class)
    fun onEventPerformed(triggerEvent: TriggerEvent): LinkedHashMap<String, PrimaryEvent> {
        Logger2.log(sdkInstance.logger) { "$LOG_TAG onEventPerformed() : processing event" }
        val matchedCampaigns: LinkedHashMap<String, PrimaryEvent> = LinkedHashMap()
        val pathManager = TriggerPathManager(sdkInstance)
        val repository = repository
        val eventName = triggerEvent.name
        Logger2.log(repository.sdkInstance.logger) { "$LOG_TAG onEventPerformed() : eventName = $eventName" }
        val moduleCache = repository.moduleCaches[module] ?: throw ModuleNotInitialisedException()
        // Candidates are copied from the secondary-event index under the event's name (an expired
        // campaign leaves it during the loop), so an event that is only primary for a campaign
        // never reaches it through this method.
        val campaigns = moduleCache.secondaryEventCampaigns[eventName]?.toList() ?: emptyList()
        for (campaignId in campaigns) {
            Logger2.log(sdkInstance.logger) { "$LOG_TAG onEventPerformed() : campaignId = $campaignId" }
            val campaignPath = repository.getCampaignPath(module, campaignId)
            if (campaignPath == null) continue
            val campaignPathNodes = campaignPath.pathNodes
            Logger2.log(pathManager.sdkInstance.logger) { "$LOG_TAG onEventPerformed() : campaignPathNodes" }
            if (campaignPathNodes.isEmpty()) {
                Logger2.log(pathManager.sdkInstance.logger) { "$LOG_TAG onEventPerformed() : no nodes" }
            } else {
                // The same depth-first walk as in evaluateCampaign, except that secondary nodes
                // are matched here as they are reached, not merely checked.
                val pathStack = Stack<PathNode>()
                pathStack.addAll(campaignPathNodes)
                var evaluate = false
                while (pathStack.isNotEmpty()) {
                    val node = pathStack.pop()
                    val nodeChildren = node.nextNodes
                    when (node.pathType) {
                        // An unmatched primary node prunes its subtree, so secondary events that
                        // arrive before their path has started are ignored.
                        PathType.PRIMARY -> if (!node.isMatched) {
                            Logger2.log(pathManager.sdkInstance.logger) { "$LOG_TAG onEventPerformed() : primary node not matched" }
                        } else {
                            /*
                            * Add the children of a matched primary node to the stack.
                            * */
                            pathStack.addAll(nodeChildren)
                            Logger2.log(pathManager.sdkInstance.logger) { "$LOG_TAG onEventPerformed() : primary node matched" }
                        }

                        PathType.SECONDARY -> {
                            /*
                           * NOTE: Only evaluate possible values with repository data if current node has not been matched
                           *       else no point evaluating them.
                           * */
                            if (!node.isMatched) {
                                // Only unmatched secondary nodes are tested. A node that is
                                // already matched stays matched, and it does not set the evaluate
                                // flag again.
                                val matchResult: Boolean = pathManager.conditionEvaluator.evaluate(triggerEvent, node.eventName, node.conditionAttributes)
                                if (matchResult) {
                                    node.isMatched = true
                                    evaluate = true
                                    Logger2.log(pathManager.sdkInstance.logger) { "$LOG_TAG onEventPerformed() : secondary node matched" }
                                }
                            }
                            Logger2.log(pathManager.sdkInstance.logger) { "$LOG_TAG onEventPerformed() : secondary node checked" }
                            // The children of a secondary node are pushed whether or not it
                            // matched, so deeper nodes can also be matched by this same event.
                            pathStack.addAll(nodeChildren)
                        }
                    }
                }

                Logger2.log(pathManager.sdkInstance.logger) { "$LOG_TAG onEventPerformed() : nodes checked" }

                // Evaluate the campaign when a secondary node got matched
                if (evaluate) {
                    Logger2.log(sdkInstance.logger) { "$LOG_TAG onEventPerformed() : evaluating campaign" }
                    // Reached only when at least one secondary node changed, so an event that
                    // changes nothing does not cause an evaluation or a write.
                    val success = evaluateCampaign(campaignPath, TriggerPoint.EVENT_PERFORMED)
                    if (success) {
                        Logger2.log(sdkInstance.logger) { "$LOG_TAG onEventPerformed() : evaluation completed" }
                        // The recorded primary event is reported, not the current secondary one.
                        // If it is null, the campaign is left out of the result even though
                        // evaluation succeeded.
                        campaignPath.primaryEvent?.let { event ->
                            matchedCampaigns[campaignId] = event
                        }
                    } else {
                        Logger2.log(sdkInstance.logger) { "$LOG_TAG onEventPerformed() : path not ready for evaluation, adding event to pending list" }
                        // On failure the newly matched secondary flags are persisted, so progress
                        // carries over to the next event or to the scheduled job.
                        InstanceRegistry.getPathManager(context, sdkInstance).updateCampaignPath(campaignPath)
                    }
                }
            }
        }
        // Campaigns that needed no evaluation or did not complete are absent, so an empty map
        // means nothing is ready to be shown.
        return matchedCampaigns
    }

    /*
    * Loads the module's stored paths into its cache: expired campaigns are dropped, paths whose
    * secondary wait ran out are reset. The module is then ready for evaluation and pending work
    * is replayed.
    * */
    fun onSdkInitialised() {
        Logger2.log(sdkInstance.logger, logMessage = SdkInitialisedHandlerLog(this))
        try {
            val moduleCache = repository.moduleCaches[module] ?: throw ModuleNotInitialisedException()
            for (campaignPath in InstanceRegistry.getPathManager(context, sdkInstance).getCampaignPaths(module)) {
                Logger2.log(sdkInstance.logger, logMessage = SdkInitialisedProcessingLog(this, campaignPath))
                if (campaignPath.expiryTime <= System.currentTimeMillis()) {
                    deleteCampaignPath(campaignPath)
                    continue
                }
                if (CampaignExpiryChecker(sdkInstance).isSecondaryPathExpired(campaignPath)) {
                    Logger2.log(sdkInstance.logger, logMessage = SecondaryPathExpiredLog(this))
                    resetCampaignPath(campaignPath)
                }
                moduleCache.addCacheForCampaignPath(campaignPath)
            }
            repository.addModuleForCampaignEvaluation(module)
            Logger2.log(sdkInstance.logger, logMessage = SdkInitialisedSetupLog(this))
            evaluatePendingEventsAndCampaigns()
        } catch (e: Throwable) {
            Logger2.log(sdkInstance.logger, 1, e, logMessage = SdkInitialisedEmptyLog(this))
        }
    }

    /*
    * Takes the module's campaigns after a meta sync: a campaign without a path gets one built from
    * its trigger and stored, and paths of campaigns no longer sent are deleted.
    * */
    fun updateCampaignsForEvaluation(campaigns: List<TriggeredCampaign>) {
        Logger2.log(sdkInstance.logger) { "$LOG_TAG updateCampaignsForEvaluation() : ${campaigns.map { it.campaignId }}" }
        try {
            val moduleCache = repository.moduleCaches[module] ?: throw ModuleNotInitialisedException()
            val pathManager = InstanceRegistry.getPathManager(context, sdkInstance)
            val ids = campaigns.map { it.campaignId }.toSet()
            moduleCache.campaignPaths.values.filter { it.campaignId !in ids }.forEach { deleteCampaignPath(it) }
            for (campaign in campaigns) {
                if (moduleCache.campaignPaths.containsKey(campaign.campaignId)) continue
                val campaignPath = TriggerPathManager(sdkInstance).buildPath(campaign, module)
                pathManager.saveCampaignPath(campaignPath)
                moduleCache.addCacheForCampaignPath(campaignPath)
            }
            repository.addModuleForCampaignEvaluation(module)
            evaluatePendingEventsAndCampaigns()
        } catch (e: Throwable) {
            Logger2.log(sdkInstance.logger, 1, e) { "$LOG_TAG updateCampaignsForEvaluation() : " }
        }
    }

    /*
    * Deletes every path of the module, cancelling their scheduled jobs.
    * */
    fun deleteAllCampaignPaths() {
        try {
            Logger2.log(sdkInstance.logger, logMessage = DeleteAllPathsCancelLog(this))
            val localRepository = InstanceRegistry.getPathManager(context, sdkInstance).localRepository
            localRepository.getAllJobIdsForModule(module).forEach { SdkTaskHelper.cleanup(it, context, sdkInstance) }
            localRepository.deleteAllCampaignsForModule(module)
            repository.deleteCache(module)
            Logger2.log(sdkInstance.logger, logMessage = DeleteAllPathsDoneLog(this))
        } catch (e: Throwable) {
            Logger2.log(sdkInstance.logger, 1, e, logMessage = DeleteAllPathsEmptyLog(this))
        }
    }

    /*
    * Evaluates one campaign at a trigger point (a scheduled job); a campaign that completes is
    * reported with the event that started its path. Before the module is ready it waits as pending.
    * */
    fun evaluateCampaign(campaignId: String, triggerPoint: TriggerPoint) {
        try {
            if (!repository.isEvaluationPathAvailable(module)) {
                repository.addCampaignToPendingCampaigns(module, campaignId, triggerPoint)
                return
            }
            val campaignPath = repository.getCampaignPath(module, campaignId) ?: return
            val event = campaignPath.primaryEvent
            if (evaluateCampaign(campaignPath, triggerPoint) && event != null) {
                repository.notifyCampaignEvaluationSuccess(module, mapOf(campaignId to event))
            }
        } catch (e: Throwable) {
            Logger2.log(sdkInstance.logger, 1, e) { "$LOG_TAG evaluateCampaign() : " }
        }
    }

    /*
    * Evaluates a tracked event: first against the secondary nodes of started paths, then against
    * the primary nodes. Campaigns it completes are reported; before the module is ready the event
    * waits as pending.
    * */
    fun processEvent(event: PrimaryEvent) {
        try {
            if (!repository.isEvaluationPathAvailable(module)) {
                repository.addEventToPendingEvents(module, event)
                return
            }
            val triggerEvent = TriggerEvent(event.name, event.attributes)
            val matchedCampaigns = LinkedHashMap<String, PrimaryEvent>()
            matchedCampaigns.putAll(onEventPerformed(triggerEvent))
            matchedCampaigns.putAll(evaluateHasNotExecutedCampaign(event, triggerEvent))
            if (matchedCampaigns.isNotEmpty()) repository.notifyCampaignEvaluationSuccess(module, matchedCampaigns)
        } catch (e: Throwable) {
            Logger2.log(sdkInstance.logger, 1, e) { "$LOG_TAG processEvent() : " }
        }
    }
}
